package c.b.a.e.a;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.graphics.g3d.model.data.ModelData;
import com.badlogic.gdx.graphics.g3d.model.data.ModelMesh;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.UBJsonReader;

/**
 * Stand-in for libGDX's Model: the real G3dModelLoader reads the .g3db file's data (no GL); this
 * keeps the meshes' vertices, their attributes and the bounds of their positions.
 */
public class e_2 {
    public final ModelData data;
    public final BoundingBox bounds = new BoundingBox().inf();

    public e_2(FileHandle file) {
        data = new G3dModelLoader(new UBJsonReader()).loadModelData(file);
        for (ModelMesh mesh : data.meshes) {
            int stride = 0;
            int position = -1;
            for (VertexAttribute attribute : mesh.attributes) {
                if (attribute.usage == VertexAttributes.Usage.Position) {
                    position = stride;
                }
                stride += attribute.numComponents;
            }
            for (int i = position; position >= 0 && i + 2 < mesh.vertices.length; i += stride) {
                bounds.ext(mesh.vertices[i], mesh.vertices[i + 1], mesh.vertices[i + 2]);
            }
        }
    }
}
