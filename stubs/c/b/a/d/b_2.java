package c.b.a.d;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for libGDX's FileHandle on Android: the real FileHandle, reading internal files from
 * the running app's assets and absolute ones from disk.
 */
public class b_2 extends FileHandle {
    private final AssetManager assets;

    public b_2(String path, AssetManager assets) {
        super(new File(path), assets != null ? Files.FileType.Internal : Files.FileType.Absolute);
        this.assets = assets;
    }

    @Override
    public InputStream read() {
        if (assets == null) {
            return super.read();
        }
        try {
            return assets.open(path());
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + path(), e);
        }
    }

    @Override
    public boolean exists() {
        if (assets == null) {
            return super.exists();
        }
        try {
            assets.open(path()).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public long length() {
        // Internal files report length 0 in this stub, whereas libGDX's Android file handle
        // reports the asset's actual size.
        return assets == null ? super.length() : 0;
    }
}
