package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

/**
 * Base ad loader.
 */
public abstract class AdLoaderBase implements AdLoader {

    public Context context;
    public AdConfig2 adConfig;
    public AdSignalProvider adSignals;
    public AdErrorHandler errorHandler;

    /**
     * Constructor.
     *
     * @param context      the {@link Context}.
     * @param adConfig     the ad config.
     * @param adSignals    the ad signal provider.
     * @param errorHandler the error handler.
     */
    public AdLoaderBase(Context context, AdConfig2 adConfig, AdSignalProvider adSignals,
            AdErrorHandler errorHandler) {
        this.context = context;
        this.adConfig = adConfig;
        this.adSignals = adSignals;
        this.errorHandler = errorHandler;
    }

    /**
     * Without signals, the error goes to errorHandler and performLoad is never called. adConfig
     * must be non-null on both paths, and errorHandler must be non-null when there are no signals.
     */
    public void loadAd(AdLoadCallback adLoadCallback) {
        if (adSignals != null) {
            // The request carries the provider's query info together with the config's ad string.
            AdInfo adInfo = new AdInfo(adSignals.getQueryInfo(), adConfig.getAdString());
            AdRequest adRequest = new AdRequest.Builder().setAdInfo(adInfo).build();
            performLoad(adLoadCallback, adRequest);
        } else {
            errorHandler.handleError(AdErrors.noSignalsError(adConfig));
        }
    }

    /**
     * Do ad load implementation.
     *
     * @param adLoadCallback the callback for ad result.
     * @param adRequest      the {@link AdRequest}.
     */
    public abstract void performLoad(AdLoadCallback adLoadCallback, AdRequest adRequest);

}
