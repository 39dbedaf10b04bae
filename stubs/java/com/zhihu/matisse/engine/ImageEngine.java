// Stand-in for Matisse's com.zhihu.matisse.engine.ImageEngine: the thumbnail loader the picker
// would use.
package com.zhihu.matisse.engine;

/**
 * The system picker used here draws its own thumbnails, so nothing is asked of the engine.
 */
public interface ImageEngine {
}
