/*
 * Adds nothing to AppCompatActivity; all its behaviour is inherited.
 */
package com.elrorel.miband.feature.detail

import androidx.appcompat.app.AppCompatActivity

class WatchDetailActivity : AppCompatActivity()
