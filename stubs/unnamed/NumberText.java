package unnamed;

/** Stands in for the outlined string concatenation that CommonUtil.parseIndexCount calls. Called members only. */
public final class NumberText {

    public static String concat(int number, String text) {
        return text + number;
    }
}
