// Stand-in for the Aliyun recorder SDK (not served by any registry): draws the camera preview of a CameraProxy into a GLSurfaceView.
package com.qu.preview;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.qu.preview.callback.OnNativeReady;
import com.qu.preview.callback.OnPictureCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Once the GL surface exists, the camera texture is made, handed to the CameraProxy as its
 * SurfaceTexture and the default camera is opened; each new frame is drawn to fill the view.
 */
public class CamView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    private static final AtomicLong HANDLES = new AtomicLong();

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final GLSurfaceView glSurfaceView;
    private int previewWidth;
    private int previewHeight;
    private int viewWidth;
    private int viewHeight;
    private int defaultCameraId;
    private CameraProxy cameraProxy;
    private OnNativeReady onNativeReady;
    private OnTextureIdCallBack onTextureIdCallBack;
    private OnPictureCallBack onPictureCallBack;
    private volatile boolean pictureRequested;
    private long startRecordTime;
    private long handle;

    private SurfaceTexture surfaceTexture;
    private int textureId;
    private int program;
    private final float[] texMatrix = new float[16];
    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer texBuffer = floatBuffer(TEX_COORDS);

    public CamView(GLSurfaceView glSurfaceView, int previewWidth, int previewHeight) {
        this.glSurfaceView = glSurfaceView;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(this);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setOnNativeReadyListener(OnNativeReady listener) {
        this.onNativeReady = listener;
    }

    public void setCameraProxy(CameraProxy cameraProxy) {
        this.cameraProxy = cameraProxy;
    }

    public void setDefaultCameraId(int cameraId) {
        this.defaultCameraId = cameraId;
    }

    public void setOnTextureIdCallback(OnTextureIdCallBack callBack) {
        this.onTextureIdCallBack = callBack;
    }

    public void setOnPictureCallBack(OnPictureCallBack callBack) {
        this.onPictureCallBack = callBack;
    }

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    /** Null until the GL surface exists. */
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /** Identifies this preview once its GL surface is ready; 0 before. */
    public long getHandle() {
        return handle;
    }

    /** The start time (ms) of the recording in progress; the preview itself does not use it. */
    public void setStartRecordTime(long startRecordTime) {
        this.startRecordTime = startRecordTime;
    }

    public int getOutputWidth() {
        return previewWidth;
    }

    public int getOutputHeight() {
        return previewHeight;
    }

    /** The next drawn frame is read back and handed to the picture callback. */
    public void takePicture() {
        pictureRequested = true;
        glSurfaceView.requestRender();
    }

    public void release() {
        if (cameraProxy != null) {
            cameraProxy.closeCam();
        }
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    surfaceTexture = null;
                }
                if (textureId != 0) {
                    GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                    textureId = 0;
                }
                if (program != 0) {
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
                handle = 0;
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        program = buildProgram();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        handle = HANDLES.incrementAndGet();
        if (cameraProxy != null) {
            cameraProxy.setSurfaceTexture(surfaceTexture);
            cameraProxy.openCam(previewWidth, previewHeight, defaultCameraId);
        }
        if (onNativeReady != null) {
            onNativeReady.onNativeReady();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture == null) {
            return;
        }
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        if (onTextureIdCallBack != null) {
            onTextureIdCallBack.onTextureIdBack(textureId, previewWidth, previewHeight, texMatrix);
        }
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        if (pictureRequested) {
            pictureRequested = false;
            readPicture();
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        if (cameraProxy != null && cameraProxy.dirtyFreshCount > 0) {
            // the first frames after opening may be stale; they are counted off, not drawn
            cameraProxy.dirtyFreshCount--;
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (surfaceTexture != null) {
                        surfaceTexture.updateTexImage();
                    }
                }
            });
            return;
        }
        glSurfaceView.requestRender();
    }

    private void readPicture() {
        if (onPictureCallBack == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(viewWidth * viewHeight * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap upsideDown = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        upsideDown.copyPixelsFromBuffer(pixels);
        android.graphics.Matrix flip = new android.graphics.Matrix();
        flip.preScale(1f, -1f);
        Bitmap picture = Bitmap.createBitmap(upsideDown, 0, 0, viewWidth, viewHeight, flip, false);
        upsideDown.recycle();
        onPictureCallBack.onPictureBack(picture);
    }

    private static int buildProgram() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
