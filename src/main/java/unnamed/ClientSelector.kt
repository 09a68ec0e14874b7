/*
 * Chooses a request strategy from the combined config: when the primary mode is enabled it builds
 * a PrimaryStrategy with a measuring request, otherwise a FallbackStrategy with a fetching
 * request. getStrategy reuses a cached strategy only while its type still matches the current
 * mode, checking the config again on every call.
 */
package unnamed

class ClientSelector(private val logger: Logger2, private val apiClient: ApiClient, sourceConfig: SourceConfig?, fallbackConfig: FallbackConfig?) {
    /**
     * Both configs must be non-null, because the !! makes construction throw on either null.
     */
    private val config = StrategyConfig(
        logger = logger,
        sourceConfig = sourceConfig!!,
        fallbackConfig = fallbackConfig!!
    )
    private var cachedStrategy: Strategy? = null

    fun createStrategy(): BaseStrategy {
        return if (config.isPrimaryEnabled()) {
            PrimaryStrategy(logger, config, MeasureSourcesRequest(apiClient))
        } else {
            FallbackStrategy(logger, config, FetchSourcesRequest(apiClient))
        }
    }

    fun getStrategy(): Strategy {
        return if (cachedStrategy != null) getCachedStrategy() else createStrategy()
    }

    fun getCachedStrategy(): Strategy {
        val strategy = cachedStrategy
        return if (!config.isPrimaryEnabled() && strategy is FallbackStrategy) {
            strategy
        } else if (config.isPrimaryEnabled() && strategy is PrimaryStrategy) {
            strategy
        } else {
            createStrategy()
        }
    }

}
