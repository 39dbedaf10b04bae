package com.prirovel.zjsj.provider;

import androidx.core.content.FileProvider;

/**
 * The camera's FileProvider (authority "<package>.camera.fileprovider"). A subclass of its own so
 * that it can be declared in the manifest beside the update download's FileProvider.
 */
public class MCustomFileProvider extends FileProvider {
}
