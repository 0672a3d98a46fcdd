package unnamed;

/** Stands in for ConstraintLayout's HelperWidget, as CommonUtil.findOrCreateGroup reads it. Called members only. */
public class WidgetContainer extends LayoutWidget {
    public LayoutWidget[] widgets = new LayoutWidget[0];
    public int widgetCount;
}
