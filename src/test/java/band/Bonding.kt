package band

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Turns Bluetooth on with one bonded band named [name], and joins [band] to the GATT connection
 * the app opens to it (under Robolectric's Bluetooth shadows).
 */
fun bond(context: Context, name: String, band: BandStandIn) {
    val adapter = context.getSystemService(BluetoothManager::class.java).adapter
    val device = adapter.getRemoteDevice("C8:0F:10:00:00:01")
    shadowOf(device).setName(name)
    shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
    shadowOf(adapter).setEnabled(true)
    shadowOf(adapter).setBondedDevices(setOf(device))
    shadowOf(device).setGattConnectionInterceptor { gatt ->
        val link = shadowOf(gatt)
        for (service in band.services) {
            link.addDiscoverableService(service)
            service.characteristics.forEach(link::allowCharacteristicNotification)
        }
        link.setGattCallback(band.attach(gatt, link.gattCallback))
        Handler(Looper.getMainLooper()).post { link.notifyConnection(device.address) }
    }
}
