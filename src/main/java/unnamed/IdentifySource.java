package unnamed;

/**
 * Identify source.
 */
public interface IdentifySource {

    /**
     * get identify.
     *
     * @return id.
     */
    String getIdentify();
}
