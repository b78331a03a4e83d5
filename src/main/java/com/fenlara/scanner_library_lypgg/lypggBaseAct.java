package com.fenlara.scanner_library_lypgg;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the main, result and custom scan screens.
 */
public class lypggBaseAct extends AppCompatActivity {
}
