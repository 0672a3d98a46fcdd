/*
 * Removes shared indentation or a "|" margin from multi-line text. Both methods split the input
 * with StringLines.lines, drop the first and last line when blank, rewrite each other line, and
 * join the kept lines through Joining.joinLines into a builder presized to the input length.
 * trimIndent first measures the leading whitespace of every non-blank line and cuts the smallest
 * such count from each kept line; trimMargin cuts leading whitespace plus "|" only from lines that
 * start that way. Neither method keeps state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IndentKt extends TextBase {
    /**
     * Example: if the lines come back as "", "    a", "      b", "", the indents are 4 and 6, the
     * minimum is 4, the blank ends are dropped, and the kept lines become "a" and "  b".
     */
    public static String trimIndent(String s) {
        List lines = StringLines.lines(s);

        // Garde les lignes non vides
        ArrayList array = new ArrayList();
        // Blank lines stay out of the indent scan, so an empty middle line cannot force the
        // minimum down to 0.
        Iterator iterator = lines.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (!StringLines.isBlank((String) element)) {
                array.add(element);
            }
        }

        ArrayList list = array;
        ArrayList indents = new ArrayList(
                CollectionSizes.sizeOrDefault(list, 10)
        );

        int i = 0;
        int size = list.size();

        while (i < size) {
            String str = (String) list.get(i);
            i += 1;

            int length = str.length();

            int count = 0;
            // Counts leading whitespace; reaching the end sets -1, which is then replaced by the
            // full length, so an all-whitespace line counts as fully indented.
            while (true) {
                if (!( count < length )) {
                    count = -1;

                    break;
                }

                char ch2 = str.charAt(count);

                if (!CharClasses.isWhitespace(ch2)) {
                    break;
                }
                
                count += 1;
            }
            if (count == -1) {
                count = str.length();
            }

            indents.add(
                    Integer.valueOf(count)
            );
        }

        // Picks the smallest indent; with no non-blank lines the list is empty, item stays null
        // and minIndent falls back to 0.
        Iterator iterator1 = indents.iterator();
        Comparable item;
        if (!( iterator1.hasNext() )) {
            item = null;
        } else {
            item = (Comparable) iterator1.next();

            while (iterator1.hasNext()) {
                Comparable next = (Comparable) iterator1.next();

                if (item.compareTo(next) > 0) {
                    item = next;
                }
            }
        }

        Integer num = (Integer) item;
        int minIndent;
        if (num != null) {
            minIndent = num;
        } else {
            minIndent = 0;
        }

        int effectiveLength = s.length();

        int lastIndex = lines.size() - 1;
        ArrayList createdLines = new ArrayList();

        int idx = 0;
        for (Object row : lines) {
            int next = idx + 1;

            // idx turns negative only if the counter wraps past Integer.MAX_VALUE; throw null
            // keeps the branch from falling through even if the helper returned.
            if (idx < 0) {
                IndexChecks.throwIndexOverflow();
                throw null;
            }

            String currentLine = (String) row;
            String trimmedLine;

            // La premiere et la derniere ligne vides sont retirees
            if (idx != 0 && idx != lastIndex || !StringLines.isBlank(currentLine)) {
                // Blank middle lines are kept and cut too; a line shorter than minIndent becomes
                // empty instead of making substring throw.
                if (minIndent >= 0) {
                    int length = currentLine.length();
                    if (minIndent <= length) {
                        length = minIndent;
                    }
                    trimmedLine = currentLine.substring(length);
                } else {
                    Logger3.failArgument(
                            StringUtils.concat("Requested character count ", minIndent, " is less than zero.")
                    );
                    trimmedLine = null;
                }
            } else {
                trimmedLine = null;
            }

            // A null trimmedLine marks a blank first or last line, which is left out of the
            // output.
            if (!( trimmedLine == null )) {
                createdLines.add(trimmedLine);
            }

            idx = next;
        }

        StringBuilder dest = new StringBuilder(
            effectiveLength
        );

        Joining.joinLines(
            createdLines, dest
        );

        return dest.toString();
    }

    /**
     * Example: "  |abc" has its first non-whitespace character at index 2, matches "|" there, and
     * becomes substring(3) = "abc"; "  abc" has no margin and is kept whole.
     */
    public static String trimMargin( final String s) {
        if (StringLines.isBlank("|")) {
            Logger3.failRequirement("marginPrefix must be non-blank string.");

            return null;
        }

        // Obtient les lignes du texte.
        List lines = StringLines.lines(s);

        int effectiveLength = s.length();

        // Crée une liste dynamique
        // pour contenir le résultat.
        ArrayList createdLines = new ArrayList();

        int lastIndex = lines.size() - 1;

        Iterator iterator = lines.iterator();
        int idx = 0;

        while (iterator.hasNext()) {
            Object row = iterator.next();
            int index = idx + 1;

            if (idx < 0) {
                IndexChecks.throwIndexOverflow();

                throw null;
            }
            
            String currentLine = (String) row;

            if (idx != 0 && idx != lastIndex || !StringLines.isBlank(currentLine)) {
                int i2 = 0;
                int length = currentLine.length();

                while (true) {
                    if (!( i2 < length )) {
                        i2 = -1;

                        break;
                    }

                    char charAt = currentLine.charAt(
                        i2
                    );

                    if (!CharClasses.isWhitespace(charAt)) {
                        break;
                    }

                    i2 += 1;
                }

                String trimmedLine;
                // An all-whitespace middle line (i2 = -1) or a line whose first non-whitespace
                // character is not "|" yields null here and is then kept unchanged.
                if (i2 == -1 || !StringMatching.regionStartsWith(i2, currentLine, "|", false)) {
                    trimmedLine = null;
                } else {
                    trimmedLine = currentLine.substring("|".length() + i2);
                }

                // Sans marge, la ligne reste telle quelle
                if (trimmedLine != null) {
                    currentLine = trimmedLine;
                }
            } else {
                // Only a blank first or last line reaches this null and is dropped.
                currentLine = null;
            }

            if (!( currentLine == null )) {
                createdLines.add(
                        currentLine
                );
            }

            idx = index;
        }

        StringBuilder dest = new StringBuilder(
            effectiveLength
        );

        Joining.joinLines(createdLines, dest);

        return dest.toString();
    }
}
