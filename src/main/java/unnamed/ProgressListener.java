/*
 * Receives progress updates as an int value.
 */
package unnamed;

public interface ProgressListener
{
    void onProgress(int progress);
}
