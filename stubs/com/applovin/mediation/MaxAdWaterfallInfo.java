package com.applovin.mediation;

// Stand-in for the AppLovin SDK (not served).
import java.util.List;

public interface MaxAdWaterfallInfo {
    List<MaxNetworkResponseInfo> getNetworkResponses();
}
