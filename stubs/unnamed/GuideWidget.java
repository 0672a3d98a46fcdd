package unnamed;

/** Stands in for ConstraintLayout's Guideline, as CommonUtil.findOrCreateGroup reads it. Called members only. */
public class GuideWidget extends LayoutWidget {
    public int guideOrientation;
    public WidgetAnchor anchor = new WidgetAnchor();
}
