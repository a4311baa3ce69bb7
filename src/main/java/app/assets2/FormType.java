/*
 * Maps each form definition class to the FormModelAdder that adds it to a model being built.
 * AssetCache copies every pair into a map keyed by definition class, and buildMappedModel looks up
 * each option's exact class in that map. Each constant's adder is created once with the enum and
 * reused by every load.
 */
package app.assets2;

import definitions.ArrowDefinition;
import definitions.BoxDefinition;
import definitions.EllipseDefinition;
import definitions.LineDefinition;
import definitions.MeshData;
import definitions.QuadDefinition;
import definitions.Rule;
import definitions.SphereDefinition;
import definitions.TexturedDefinition;
import app.innermodel.InnerModel;
import app.model4.BlendedMeshBuilder;
import app.model4.BoxModelBuilder;
import app.model4.ConeModelBuilder;
import app.model4.CylinderModelBuilder;
import app.model4.LineModelBuilder;
import app.model4.MeshModelBuilder;
import app.model4.ModelDefinition;
import app.model4.QuadModelBuilder;
import app.model4.SceneModelBuilder;
import app.model4.SphereModelBuilder;
import app.model4.TexturedQuadModelBuilder;
import geometry.BoxInfo;

public enum FormType {
   ARROW(ArrowDefinition.class, new SphereModelBuilder()),
   Box(BoxInfo.class, new BoxModelBuilder()),
   STRAIGHTLINE(LineDefinition.class, new LineModelBuilder()),
   ELLIPSE(EllipseDefinition.class, new CylinderModelBuilder()),
   SIMPLEMESH(MeshData.class, new MeshModelBuilder()),
   /**
    * Box definitions map to the blended mesh builder, while the Box constant takes
    * BoxInfo.
    */
   DYNAMICMESH(BoxDefinition.class, new BlendedMeshBuilder()),
   QUAD(QuadDefinition.class, new QuadModelBuilder()),
   TEXTUREDQUAD(TexturedDefinition.class, new TexturedQuadModelBuilder()),
   SPHERE(SphereDefinition.class, new ConeModelBuilder()),
   INNERMODELDATA(InnerModel.class, new SceneModelBuilder());

   /**
    * type is the map key, so it must stay unique across constants; a repeated class would let the
    * later constant overwrite the earlier.
    */
   private final Class<? extends Rule> type;
   private final FormModelAdder constructor;

   private <Form extends Rule> FormType(Class<Form> type, FormModelAdder constructor) {
      this.type = type;
      this.constructor = constructor;
   }

   public Class<? extends Rule> getType() {
      return this.type;
   }

   public FormModelAdder getConstructor() {
      return this.constructor;
   }
}
