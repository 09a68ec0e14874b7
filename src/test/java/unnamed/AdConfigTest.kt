package unnamed

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdConfigTest {
    @Before
    fun setUp() {
        KeyValueStore.builder(RuntimeEnvironment.getApplication()).build()
    }

    @Test
    fun storedConfigIsReadBack() {
        AdConfig.loadJsonConfig("""{"SP_CT":"US,VN","exclude_sources":"GOGOANIME,NOPE"}""")
        assertEquals(listOf("US", "VN"), AdConfig.getSupportCountries())
        assertEquals(listOf(xyz.vc.foxanime.api.AnimeSource.GOGOANIME), AdConfig.getExcludeSources())
    }
}
