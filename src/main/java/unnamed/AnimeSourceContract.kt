/*
 * Declares an anime-specific source contract that adds nothing to SourceContract.
 */
package unnamed

interface AnimeSourceContract: SourceContract {

}
