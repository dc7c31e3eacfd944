/*
 * The band generations the app tells apart, from Band 4 to Band 9.
 */
package band

enum class BandModel {
    MI_BAND_4,
    MI_BAND_5,
    MI_BAND_6,
    MI_BAND_7,
    MI_BAND_8,
    MI_BAND_9
}
