package com.applovin.impl.mediation;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

public class h {
    public static void g(h adapter, MaxAdapterResponseParameters parameters, MaxAdFormat format, Activity activity) {
    }

    public static void o(h adapter, MaxAdapter.OnCompletionListener listener, MaxAdapterInitializationParameters parameters, Activity activity) {
    }
}
