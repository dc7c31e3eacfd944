/*
 * An AppCompatActivity with no members of its own.
 */
package com.elrorel.miband.feature.settings

import androidx.appcompat.app.AppCompatActivity

class SettingsActivity : AppCompatActivity()
