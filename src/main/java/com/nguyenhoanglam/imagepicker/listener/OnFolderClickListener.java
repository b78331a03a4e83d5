/*
 * FolderPickerAdapter calls this with the Folder bound to the tapped row.
 */
package com.nguyenhoanglam.imagepicker.listener;

import com.nguyenhoanglam.imagepicker.model.Folder;

/**
 * A tap on a folder.
 */
public interface OnFolderClickListener {
	void onFolderClick(Folder folder);
}
