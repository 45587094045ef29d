package com.drasalia.usercenter.matisse;

import androidx.core.content.FileProvider;

/** The FileProvider of taken pictures, under the authority {@code <package>.MyFileProvider}. */
public class MatisseFileProvider extends FileProvider {
}
