/*
 * Builds content URIs and qualified names for flag lookups. getMeasurementUri parses its URI once
 * and keeps it in a shared map. buildPhenotypeName appends the context's package name after a '#'
 * separator.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public abstract class PhenotypeUris {

    public static final IndexedMap uriCache = new IndexedMap(0);

    /**
     * Synchronized so that concurrent callers see one cache; the URI is built on the first call
     * and returned from the map afterwards.
     */
    public synchronized static Uri getMeasurementUri() {
        BaseIndexedMap cache = uriCache;
        Uri uri = (Uri)cache.get("com.google.android.gms.measurement"); // measurement module
        if (uri == null) {
            uri = Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode("com.google.android.gms.measurement"));
            cache.put("com.google.android.gms.measurement", uri);
            return uri;
        } else {
            return uri;
        }
    }

    /**
     * A name already containing '#' is rejected through Logger3.failArgument, and null is returned
     * if that call returns. Otherwise "flags" in package "p" becomes "flags#p", built in a
     * StringBuilder sized to the exact result length.
     */
    public static String buildPhenotypeName(Context context, String name) {
        String result;
        if (!name.contains("#")) {
            String packageName = context.getPackageName();
            int nameLength = name.length();
            int packageLength = String.valueOf(packageName).length();
            result = TextUtil.appendThree(new StringBuilder(nameLength + 1 + packageLength), name, "#", packageName);
        } else {
            StringBuilder message = new StringBuilder();
            message.append("The passed in package cannot already have a subpackage: ");
            message.append(name);
            Logger3.failArgument(message.toString());
            result = null;
        }

        return result;
    }
}
