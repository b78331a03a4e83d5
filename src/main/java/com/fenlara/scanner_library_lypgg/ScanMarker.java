/*
 * Declares no members; lypggMainActgg lists it among the interfaces it implements.
 */
package com.fenlara.scanner_library_lypgg;

public interface ScanMarker {
}
