/*
 * Another name for viewmodels.TagToggleListenerF; both names denote one type.
 */
package common

typealias EnglishAnalogBatteryListener = viewmodels.TagToggleListenerF
