package unnamed;

import java.util.ArrayList;

/** Stands in for ConstraintLayout's WidgetGroup, as CommonUtil.findOrCreateGroup builds it. Called members only. */
public class WidgetCluster {
    public static int count;
    public ArrayList widgets = new ArrayList();
    public ArrayList results;
    public int moveToId = -1;
    public int id;
    public int orientation;

    /** Moves every widget of this group into the given group. */
    public void moveTo(int orientation, WidgetCluster group) {
        for (Object widget : widgets) {
            group.widgets.add(widget);
            if (orientation == 0) {
                ((LayoutWidget) widget).horizontalRun = group.id;
            } else {
                ((LayoutWidget) widget).verticalRun = group.id;
            }
        }
        moveToId = group.id;
    }
}
