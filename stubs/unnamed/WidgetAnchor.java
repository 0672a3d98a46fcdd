package unnamed;

import java.util.ArrayList;

/** Stands in for ConstraintLayout's ConstraintAnchor, as CommonUtil.findOrCreateGroup (a copy of its solver's grouping) walks it. Called members only. */
public class WidgetAnchor {

    public void collectDependents(int orientation, WidgetCluster group, ArrayList list) {
    }
}
