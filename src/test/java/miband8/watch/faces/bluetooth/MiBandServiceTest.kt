package miband8.watch.faces.bluetooth

import android.Manifest
import android.content.Intent
import android.os.Looper
import band.BandModel
import band.BandStandIn
import band.bond
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Installs through MiBandService on the band stand-in and reads the broadcasts it sends. */
@RunWith(RobolectricTestRunner::class)
class MiBandServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The 1000 bytes follow a repeating pattern, with HMDIAL written over the first six. Every
     * offset therefore has a known value that later assertions can compare against.
     */
    private val face = ByteArray(1000) { (it * 7).toByte() }.also { "HMDIAL".toByteArray().copyInto(it) }

    private fun install(model: BandModel, name: String, band: BandStandIn, key: String = KEY): List<Intent> {
        // commit() writes synchronously, so the values are on disk before the service is created
        // below.
        app.getSharedPreferences("${app.packageName}_preferences", 0).edit().putString("band_model", model.name).commit()
        app.getSharedPreferences("com.elrorel.miband.encryption", 0).edit().putString("encryption_key", key).commit()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        bond(app, name, band)
        val file = File(app.filesDir, "face42.bin").apply { writeBytes(face) }
        // The file path travels in the "path" extra. startCommand(0, 1) passes no flags and start
        // id 1.
        Robolectric.buildService(MiBandService::class.java, Intent().putExtra("path", file.path)).create().startCommand(0, 1)
        // Polling stops on success, on failure, or on an installation-stopped broadcast.
        val ends = setOf(INSTALLED, FAILED, "com.elrorel.miband.ACTION_INSTALLATION_STOPPED")
        // The BLE library waits on real timers before it discovers services.
        repeat(400) {
            // The loop makes up to 400 passes of 50 ms looper time plus 50 ms sleep, about 20 s of
            // real sleep. If no terminal action arrives, the broadcasts so far are returned
            // anyway, and the caller's checks on the last one fail.
            if (broadcasts().any { it.action in ends }) return broadcasts()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return broadcasts()
    }

    /**
     * Only actions with the service's prefix are kept. The !! assumes every recorded broadcast has
     * an action.
     */
    private fun broadcasts() = shadowOf(app).broadcastIntents.filter { it.action!!.startsWith("com.elrorel.miband.") }

    private fun assertInstalled(sent: List<Intent>, band: BandStandIn) {
        // Bonding must be reported first, and installation must be the final broadcast.
        assertEquals("com.elrorel.miband.ACTION_BONDING_SUCCESSFUL", sent.first().action)
        assertEquals(INSTALLED, sent.last().action)
        // Every broadcast must be limited to this app's package.
        assertTrue(sent.all { it.`package` == app.packageName })
        val progress = sent.filter { it.action == PROGRESS }.map { it.getDoubleExtra("progress", -1.0) }
        // A missing progress extra reads as -1.0 and fails the first check. Progress must start at
        // exactly 0.0 and end above 90.
        assertTrue(progress.isNotEmpty() && progress.first() == 0.0 && progress.last() > 90)
        assertArrayEquals(face, band.received.toByteArray())
    }

    private fun failure(sent: List<Intent>) = sent.last().let { assertEquals(FAILED, it.action); it.getIntExtra("error_code", -1) }

    @Test
    fun band7UploadsThroughTheNotificationHandler() {
        val band = BandStandIn(BandModel.MI_BAND_7)
        assertInstalled(install(BandModel.MI_BAND_7, "Xiaomi Smart Band 7", band), band)
    }

    @Test
    fun band6SendsTheFaceHeaderOnItsCommandCharacteristic() {
        val band = BandStandIn(BandModel.MI_BAND_6)
        assertInstalled(install(BandModel.MI_BAND_6, "Mi Smart Band 6", band), band)
        // The header is the first write to the first characteristic of the second service.
        val header = band.writes.first { it.first == band.services[1].characteristics[0].uuid }.second
        assertEquals(0x39.toByte(), header[0])
        // copyOfRange excludes its end index, so header bytes 6 to 9 must equal face bytes 18 to
        // 21.
        assertArrayEquals(face.copyOfRange(18, 22), header.copyOfRange(6, 10))
    }

    @Test
    fun band9AuthenticatesAndUploadsEncrypted() {
        val band = BandStandIn(BandModel.MI_BAND_9, KEY)
        assertInstalled(install(BandModel.MI_BAND_9, "Xiaomi Smart Band 9", band), band)
        assertEquals("face42", band.installedId)
        val chunks = band.writes.filter { it.first == band.services[0].characteristics[2].uuid }.map { it.second }
        // No chunk written to the third characteristic of the first service may equal the face's
        // first bytes of the same length. So the upload is not the plain file.
        assertTrue(chunks.none { it.contentEquals(face.copyOfRange(0, it.size)) })
    }

    @Test
    fun band5CannotBeReachedWithoutServiceUuids() {
        val band = BandStandIn(BandModel.MI_BAND_5)
        assertEquals(0, failure(install(BandModel.MI_BAND_5, "Mi Smart Band 5", band)))
        assertTrue(band.writes.isEmpty())
    }

    @Test
    fun fileRefusedAtStartIsStatus4() {
        val band = BandStandIn(BandModel.MI_BAND_7).apply { failStep = "D3" }
        assertEquals(4, failure(install(BandModel.MI_BAND_7, "Xiaomi Smart Band 7", band)))
    }

    @Test
    fun headerRefusedIsStatus5() {
        val band = BandStandIn(BandModel.MI_BAND_6).apply { failStep = "D2" }
        assertEquals(5, failure(install(BandModel.MI_BAND_6, "Mi Smart Band 6", band)))
    }

    @Test
    fun nonceWithoutTheKeysProofIsRejected() {
        val band = BandStandIn(BandModel.MI_BAND_8, KEY).apply { failStep = "nonce" }
        // A nonce answered without the key's proof must end in error 2.
        assertEquals(2, failure(install(BandModel.MI_BAND_8, "Xiaomi Smart Band 8", band)))
    }

    @Test
    fun failedChunkWriteIsError0() {
        val band = BandStandIn(BandModel.MI_BAND_7).apply { failStep = "write" }
        // A failing chunk write also gives code 0, the same as an unreachable band, so code 0
        // alone does not tell the two apart.
        assertEquals(0, failure(install(BandModel.MI_BAND_7, "Xiaomi Smart Band 7", band)))
    }

    companion object {
        const val KEY = "00112233445566778899aabbccddeeff"
        const val INSTALLED = "com.elrorel.miband.ACTION_WATCH_FACE_INSTALLED"
        const val FAILED = "com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_FAILED"
        const val PROGRESS = "com.elrorel.miband.ACTION_WATCH_FACE_INSTALL_PROGRESS"
    }
}
