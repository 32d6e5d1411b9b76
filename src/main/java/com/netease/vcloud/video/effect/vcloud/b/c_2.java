/*
 * Reads a framebuffer's pixels into a Java byte array, converting the RGBA result to YUV420 unless
 * RGBA is requested. It also forwards four texture operations to helper objects, each created on
 * first use and kept until a() releases it. Readback normally uses two pixel pack buffers in turn:
 * each call starts an asynchronous read into one buffer and copies out the other, which the
 * previous call filled. If mapping fails, flag f switches all later calls to plain glReadPixels.
 */
package com.netease.vcloud.video.effect.vcloud.b;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.netease.vcloud.video.AbstractLog;
import com.netease.vcloud.video.effect.VideoEffect;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class c_2 {


  /**
   * Index of the pixel pack buffer that receives the read issued by the current call; it
   * alternates between 0 and 1.
   */
  private int i;
  private int[] h;

  private ByteBuffer l;

  /**
   * Number of pixel pack buffers generated into h and deleted from it.
   */
  private int g = 2;
  /**
   * True while the PBO path works; it is set to false once mapping returns null and nothing in
   * this class sets it back.
   */
  private boolean f = true;
  private e a;
  private d b;
  private b c;
  private f d;
  private g e;

  public VideoEffect.TextureData a(int textureTarget, int oldTexture, int width, int height,
                                   int select) {
    if (null == a) {
      a = new e();
    }
    return a.a(textureTarget, oldTexture, width, height, select);
  }

  public VideoEffect.TextureData a(int oldTexture, int width, int height, int option) {
    if (null == b) {
      b = new d();
    }
    return b.a(oldTexture, width, height, option);
  }

  public VideoEffect.TextureData a(int oldTexture, int width, int height,
                                   int paddingLeft, int paddingTop, int option, int radius) {
    if (null == d) {
      d = new f();
    }
    return d.a(oldTexture, width, height, paddingLeft, paddingTop, option, radius);
  }

  public VideoEffect.TextureData a(int oldTexture, int width, int height, int position,
                                   Bitmap bmp, int paddingLeft, int paddingTop) {
    if (null == e) {
      e = new g();
    }
    return e.a(oldTexture, width, height, position, bmp,
        paddingLeft, paddingTop);
  }


  /**
   * Binds the given framebuffer, fills j with RGBA bytes and then restores the default
   * framebuffer. The returned array is a field reused across calls, so a later call of the same
   * size overwrites its contents.
   */
  public byte[] a(int framebufferId, int w, int h, VideoEffect.DataFormat targetFormat) {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    if (f) {
      b(w, h);
    } else {
      c(w, h);
    }
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    // A null format is treated as YUV420. For 640 × 480 the RGBA array j holds 1,228,800 bytes and
    // k holds 460,800, one and a half bytes per pixel.
    if (targetFormat == null || targetFormat == VideoEffect.DataFormat.YUV420) {
      VideoEffect.TOYUV(j, VideoEffect.DataFormat.RGBA.ordinal(), w, h, 0, k,
          w, h);
      return k;
    }
    return j;
  }

  /**
   * Releases every helper and deletes the pixel pack buffers; once h is null, the next PBO
   * readback creates the buffers again.
   */
  public void a() {
    if (null != a) {
      a.a();
      a = null;
    }
    if (null != b) {
      b.a();
      b = null;
    }
    if (null != c) {
      c.a();
      c = null;
    }
    if (null != d) {
      d.a();
      d = null;
    }
    if (null != e) {
      e.a();
      e = null;
    }
    if (null != h) {

      GLES30.glDeleteBuffers(g, IntBuffer.wrap(h));
      h = null;
    }

  }

  // 创建2个PBO
  private void a(int width, int height) {
    // Deletes the earlier buffers before generating new ones, because this runs again whenever the
    // frame size changes.
    if (null != h) {
      GLES30.glDeleteBuffers(g, IntBuffer.wrap(h));
    }
    IntBuffer buffer = IntBuffer.allocate(g);
    GLES30.glGenBuffers(g, buffer);
    h = buffer.array();
    for (int index = 0; index < h.length; ++index) {
      GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, h[index]);
      // A null data pointer only allocates storage for one RGBA frame of four bytes per pixel.
      GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, 4 * width * height, null, GLES30.GL_DYNAMIC_READ);
      GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0); // 解绑定的缓冲区
    }
  }

  private byte[] j;
  private byte[] k;

  private void b(int width, int height) {
    // Reallocates both arrays and the buffers on first use, on a size change, or after a() has
    // deleted the buffers.
    if (j == null || j.length != width * height * 4 || h == null) {
      j = new byte[width * height * 4];
      k = new byte[width * height * 3 / 2];
      a(width, height);
    }
    // Starting from i = 0, the first call reads into buffer 1 and maps buffer 0. The second call
    // reads into buffer 0 and maps buffer 1, which holds the first frame, so the copied bytes lag
    // one call behind the read just issued.
    i = (i + 1) % 2;
    int nextPboIndex = (i + 1) % 2;

    GLES30.glReadBuffer(GLES30.GL_COLOR_ATTACHMENT0);

    GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, h[i]);
    // 从OpenGL的帧、深度或模板缓存中读取一块像素数据到一个Pixel Buffer Object中。
    // 注意：OpenGL ES仅支持GL_RGBA/GL_UNSIGNED_BYTE组合并且GL_IMPLEMENTATION_COLOR_READ_FORMAT/GL_IMPLEMENTATION_COLOR_READ_TYPE组合
    VideoEffect.glReadPixelsPBO(0, 0, width, height, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE);

    GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, h[nextPboIndex]);

    Buffer pixelsBuffer = GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, width * height * 4, GLES30.GL_MAP_READ_BIT);
    if (pixelsBuffer != null) {
      ByteBuffer bytePixelBuffer = (ByteBuffer) pixelsBuffer;
      bytePixelBuffer.order(ByteOrder.nativeOrder()).get(j, 0, width * height * 4);
    } else {
      AbstractLog.e("TextureEditor", "this device is not support PBO so use glReadPixels");
      // j keeps its earlier contents for this call, and from the next call on, c reads the pixels
      // directly.
      f = false;
    }
    GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
    GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
  }

  private void c(int width, int height) {
    if (j == null || j.length != width * height * 4) {
      j = new byte[width * height * 4];
      k = new byte[width * height * 3 / 2];
    }
    // Wraps j again only when the array was replaced, so the read lands straight in the array
    // handed back to callers.
    if (l == null || l.array() != j) {
      l = ByteBuffer.wrap(j);
    }
    // Rewinds the buffer so glReadPixels fills the array from its first byte.
    l.position(0);
    GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, l);
  }

}
