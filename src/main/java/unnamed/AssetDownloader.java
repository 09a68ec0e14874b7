/*
 * Downloads a URL into a local cache file and passes the outcome to every callback registered for
 * that URL. download() keys the callbacks map by URL, and a present key means a fetch is in
 * flight, so repeat requests only join the list. startDownload() serves a cached file at once.
 * Otherwise it fetches the URL, copies a 200 response body through downloadToFile into a .tmp file
 * in the cache directory, and hands that file to AssetCache.store. Each outcome ends in
 * notifySuccess or notifyError, which call the callbacks and remove the key so the next request
 * starts afresh.
 */
package unnamed;

import android.content.Context;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AssetDownloader {

    public static final String LOG_TAG = "t";
    /**
     * The value is null when the first request came without a callback. The lists are
     * CopyOnWriteArrayList, so the notify loops walk a snapshot even if removeCallback edits the
     * list.
     */
    public final Map<String, List<DownloadCallback>> callbacks = new HashMap<>();

    public static AssetDownloader instance;

    /**
     * Nothing is read until the returned object's a(emitter) runs. It copies the stream into the
     * file at path in 8192-byte chunks and emits the file. Both streams are closed in every case,
     * including disposal part way, which stops the copy, leaves a partial file and emits nothing.
     */
    public static p71<File> downloadToFile(final InputStream is, final String path)
    {
        return new p71<File>()
        {
            @Override
            public void a(n71<File> emitter)
            {
                File file = new File(path);
                OutputStream out = null;
                try
                {
                    out = new FileOutputStream(file);
                    byte[] data = new byte[8192];
                    int count;

                    // Disposal is checked before each read, so the copy halts at the next chunk
                    // boundary.
                    while (!emitter.isDisposed() && (count = is.read(data)) != -1)
                    {
                        out.write(data, 0, count);
                    }

                    out.flush();

                    if (!emitter.isDisposed())
                    {
                        emitter.onSuccess(file);
                    }
                }
                catch (Exception e)
                {
                    // After disposal nothing can receive the error, so it is only printed.
                    if (!emitter.isDisposed())
                    {
                        emitter.onError(e);
                    }
                    else
                    {
                        e.printStackTrace();
                    }
                }
                finally
                {
                    try
                    {
                        is.close();
                    }
                    catch (Exception ignored)
                    {
                    }
                    if (out != null)
                    {
                        try
                        {
                            out.close();
                        }
                        catch (Exception ignored)
                        {
                        }
                    }
                }
            }
        };
    }

    public static String getLogTag()
    {
        return LOG_TAG;
    }

    /**
     * Static forwarders that let the anonymous consumers in startDownload reach the instance's
     * notify methods.
     */
    public static void dispatchError(AssetDownloader assetDownloader, String str)
    {
        assetDownloader.notifyError(str);
    }

    public static void dispatchSuccess(AssetDownloader assetDownloader, String str, String str2)
    {
        assetDownloader.notifySuccess(str, str2);
    }

    /**
     * Deletes any partial .tmp file so a later attempt starts empty, then fails every callback for
     * url.
     */
    private void handleDownloadError(String url, String tempDownloadPath, Throwable th)
    {
        String error = "downloadAsset, onError: " + url + ", " + th.getMessage();
        File file = new File(tempDownloadPath);
        if (file.exists())
        {
            file.delete();
        }
        notifyError(url);
    }

    public AssetDownloader()
    {
    }

    public static AssetDownloader getInstance()
    {
        if (instance == null)
        {
            instance = new AssetDownloader();
        }
        return instance;
    }

    /**
     * Expects download() to have registered the URL first, because the cache-hit and invalid-URL
     * branches notify synchronously and remove the URL's entry.
     */
    public final void startDownload(Context context, String url)
    {
        final AssetCache helper = AssetCache.get(context);
        File cacheFile = helper.getCachedFile(url);
        if (cacheFile != null)
        {
            String message = "downloadAsset, already downloaded: " + url;
            notifySuccess(url, cacheFile.getAbsolutePath());
            return;
        }

        if (!URLUtil.isNetworkUrl(url))
        {
            AdLog.log(LOG_TAG, "invalid url: " + url);
            notifyError(url);
            return;
        }

        // The temp name keeps partial data apart from the cached file; the value helper.store
        // returns is what callbacks receive.
        String tempFileName = AssetCache.fileNameFor(url) + ".tmp";
        final String tempDownloadPath = new File(helper.getDirectory(), tempFileName).getAbsolutePath();
        m71.c(AssetRequests.download(url))
                .k(bc1.c())
                .f(new g81<HttpLoader.Response<InputStream>, q71<File>>()
                {
                    @Override
                    public q71<File> apply(HttpLoader.Response<InputStream> result)
                    {
                        // Any other status, such as 404, fails with a Throwable whose message is
                        // empty, and that failure reaches handleDownloadError.
                        if (result.code == 200)
                        {
                            return m71.c(downloadToFile(result.body, tempDownloadPath))
                                    .g(new g81<File, File>()
                                    {
                                        @Override
                                        public File apply(File tempFile)
                                        {
                                            return helper.store(url, tempFile);
                                        }
                                    })
                                    .k(bc1.c());
                        }
                        // downloadToFile never gets this body, so it is closed here.
                        try
                        {
                            result.body.close();
                        }
                        catch (Exception ignored)
                        {
                        }
                        return m71.d(new Throwable(""));
                    }
                })
                .h(s71.a())
                .i(new f81<File>()
                {
                    @Override
                    public void accept(File cacheFile2)
                    {
                        AssetDownloader.getLogTag();
                        String message = "downloadAsset, onResponse: " + url;
                        // If the file returned by store does not exist, the download counts as
                        // failed.
                        if (cacheFile2.exists())
                        {
                            AssetDownloader.dispatchSuccess(AssetDownloader.this, url, cacheFile2.getAbsolutePath());
                        }
                        else
                        {
                            AssetDownloader.dispatchError(AssetDownloader.this, url);
                        }
                    }
                }, new f81<Throwable>()
                {
                    @Override
                    public void accept(Throwable th)
                    {
                        handleDownloadError(url, tempDownloadPath, th);
                    }
                });
    }

    public void download(Context context, String urlString, DownloadCallback downloadCallback)
    {
        // A null or malformed URL returns without calling the callback or recording anything.
        if (urlString == null || !URLUtil.isValidUrl(urlString))
        {
            String str = "downloadSspAdvert, urlString is invalid: " + urlString;
            return;
        }
        // A fetch is already running, so the callback only joins the list and no second download
        // starts; the contains check keeps one callback from being called twice.
        if (callbacks.containsKey(urlString))
        {
            if (downloadCallback != null)
            {
                List<DownloadCallback> downloadCallbacks = callbacks.get(urlString);
                if (downloadCallbacks == null)
                {
                    downloadCallbacks = new CopyOnWriteArrayList<>();
                }
                if (!downloadCallbacks.contains(downloadCallback))
                {
                    downloadCallbacks.add(downloadCallback);
                }
                callbacks.put(urlString, downloadCallbacks);
            }
            new StringBuilder().append("downloadSspAdvert, already downloading, add to callbacks, callbacks: ").append(callbacks.get(urlString)).toString();
        }
        else
        {
            List<DownloadCallback> downloadCallbacks2 = null;
            if (downloadCallback != null)
            {
                downloadCallbacks2 = new CopyOnWriteArrayList<>();
                downloadCallbacks2.add(downloadCallback);
            }
            // The entry must exist before startDownload runs, since a cache hit or bad URL
            // notifies synchronously; reversing the order would lose the callback and leave the
            // key behind.
            callbacks.put(urlString, downloadCallbacks2);
            new StringBuilder().append("downloadSspAdvert, start download, callbacks: ").append(downloadCallbacks2).toString();
            startDownload(context, urlString);
        }
    }

    /**
     * Only the callback goes; the URL stays registered, so isDownloading stays true until a result
     * clears the entry.
     */
    public void removeCallback(String str, DownloadCallback downloadCallback)
    {
        if (str == null || !URLUtil.isValidUrl(str) || !callbacks.containsKey(str))
        {
            return;
        }
        List<DownloadCallback> downloadCallbacks = callbacks.get(str);
        if (downloadCallbacks != null)
        {
            boolean removed = downloadCallbacks.remove(downloadCallback);
            new StringBuilder().append("removeCallback, ").append(removed ? "success" : "failed").toString();
        }
    }

    /**
     * Calls each callback with the URL and local path, then drops the entry so a later download()
     * triggers a new fetch or cache hit.
     */
    public final void notifySuccess(String str, String downloadPath)
    {
        List<DownloadCallback> downloadCallbacks = callbacks.get(str);
        if (downloadCallbacks != null)
        {
            for (DownloadCallback downloadCallback : downloadCallbacks)
            {
                downloadCallback.onSuccess(str, downloadPath);
            }
        }
        String str2 = "onDownloadSuccess, callbacks: " + downloadCallbacks;
        callbacks.remove(str);
    }

    /**
     * True from download() until a notify method removes the URL, even when no callbacks remain.
     */
    public boolean isDownloading(String str)
    {
        if (str == null)
        {
            return false;
        }
        return callbacks.containsKey(str);
    }

    public final void notifyError(String str)
    {
        List<DownloadCallback> downloadCallbacks = callbacks.get(str);
        if (downloadCallbacks != null)
        {
            for (DownloadCallback downloadCallback : downloadCallbacks)
            {
                downloadCallback.onError(str);
            }
        }
        String str2 = "onDownloadError, callbacks: " + downloadCallbacks;
        callbacks.remove(str);
    }

    /**
     * onSuccess gets the URL exactly as passed to download and the absolute local path; onError
     * gets only the URL.
     */
    public interface DownloadCallback
    {
        void onSuccess(String originalUrl, String path);

        void onError(String originalUrl);
    }
}
