package unnamed;

/** Stands in for ConstraintLayout's ConstraintWidget, as CommonUtil.findOrCreateGroup (a copy of its solver's grouping) reads it. Called members only. */
public class LayoutWidget {
    public int horizontalRun = -1;
    public int verticalRun = -1;
    public WidgetAnchor left = new WidgetAnchor();
    public WidgetAnchor top = new WidgetAnchor();
    public WidgetAnchor right = new WidgetAnchor();
    public WidgetAnchor bottom = new WidgetAnchor();
    public WidgetAnchor baseline = new WidgetAnchor();
    public WidgetAnchor center = new WidgetAnchor();
}
