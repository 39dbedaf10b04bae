// Stand-in for Matisse's com.zhihu.matisse.engine.impl.GlideEngine: the Glide thumbnail loader.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Chosen by the app; the system picker needs no loader from it.
 */
public class GlideEngine implements ImageEngine {
}
