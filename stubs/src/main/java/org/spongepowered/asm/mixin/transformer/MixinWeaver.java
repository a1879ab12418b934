// Stand-in for the Mixin library's transformer (not the real Mixin): run by the build on the compiled classes, it
// reads each named mixin config and its refmap and weaves the listed mixins into their target classes with ASM.
// Only @ModifyVariable at HEAD with argsOnly is supported.
package org.spongepowered.asm.mixin.transformer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class MixinWeaver {
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String MODIFY_VARIABLE = "Lorg/spongepowered/asm/mixin/injection/ModifyVariable;";

    public static void main(String[] args) throws IOException {
        Path classes = Path.of(args[0]);
        for (String configName : args[1].split(",")) {
            JsonObject config = read(classes.resolve(configName.trim()));
            String mixinPackage = config.get("package").getAsString().replace('.', '/');
            JsonObject refmap = config.has("refmap")
                    ? read(classes.resolve(config.get("refmap").getAsString())).getAsJsonObject("mappings")
                    : new JsonObject();
            for (var mixin : config.getAsJsonArray("mixins")) {
                String mixinName = mixinPackage + "/" + mixin.getAsString();
                JsonObject mappings = refmap.has(mixinName) ? refmap.getAsJsonObject(mixinName) : new JsonObject();
                ClassNode mixinNode = readClass(classes.resolve(mixinName + ".class"), null, null);
                for (Type target : targets(mixinNode)) {
                    weave(classes, mixinName, mappings, target.getInternalName());
                }
            }
        }
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    private static ClassNode readClass(Path file, String from, String to) throws IOException {
        ClassNode node = new ClassNode();
        ClassReader reader = new ClassReader(Files.readAllBytes(file));
        reader.accept(from == null ? node : new ClassRemapper(node, new SimpleRemapper(from, to)), 0);
        return node;
    }

    @SuppressWarnings("unchecked")
    private static List<Type> targets(ClassNode mixinNode) {
        AnnotationNode mixin = annotation(mixinNode.invisibleAnnotations, MIXIN);
        return mixin == null ? List.of() : (List<Type>) value(mixin, "value");
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String descriptor) {
        if (annotations != null) {
            for (AnnotationNode annotation : annotations) {
                if (annotation.desc.equals(descriptor)) {
                    return annotation;
                }
            }
        }
        return null;
    }

    private static Object value(AnnotationNode annotation, String name) {
        for (int index = 0; annotation.values != null && index < annotation.values.size(); index += 2) {
            if (annotation.values.get(index).equals(name)) {
                return annotation.values.get(index + 1);
            }
        }
        return null;
    }

    /**
     * The mixin's methods are copied into the target under the target's name, so the handler and the lambdas it
     * uses resolve there; a target that already holds them was woven before and is left as it is.
     */
    @SuppressWarnings("unchecked")
    private static void weave(Path classes, String mixinName, JsonObject mappings, String targetName) throws IOException {
        Path targetFile = classes.resolve(targetName + ".class");
        ClassNode target = readClass(targetFile, null, null);
        ClassNode mixin = readClass(classes.resolve(mixinName + ".class"), mixinName, targetName);
        List<MethodNode> copied = new ArrayList<>();
        for (MethodNode method : mixin.methods) {
            if (!method.name.startsWith("<")) {
                // Copied methods keep their names, and a match marks the target as already woven;
                // the Mixin library instead gives merged handlers unique names when it applies
                // them.
                if (find(target, method.name + method.desc) != null) {
                    return;
                }
                copied.add(method);
            }
        }
        for (MethodNode handler : copied) {
            AnnotationNode modifyVariable = annotation(handler.invisibleAnnotations, MODIFY_VARIABLE);
            if (modifyVariable == null) {
                continue;
            }
            AnnotationNode at = (AnnotationNode) value(modifyVariable, "at");
            if (!"HEAD".equals(value(at, "value")) || !Boolean.TRUE.equals(value(modifyVariable, "argsOnly"))) {
                throw new UnsupportedOperationException(mixinName + "." + handler.name + ": only HEAD with argsOnly");
            }
            for (String reference : (List<String>) value(modifyVariable, "method")) {
                String mapped = mappings.has(reference) ? mappings.get(reference).getAsString() : reference;
                MethodNode method = find(target, mapped);
                if (method == null) {
                    throw new IllegalStateException(mixinName + ": no method " + mapped + " in " + targetName);
                }
                method.instructions.insert(passThrough(target, method, handler));
            }
        }
        target.methods.addAll(copied);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        Files.write(targetFile, writer.toByteArray());
    }

    private static MethodNode find(ClassNode target, String reference) {
        for (MethodNode method : target.methods) {
            String signature = method.name + method.desc;
            if (signature.equals(reference) || (reference.indexOf('(') < 0 && method.name.equals(reference))) {
                return method;
            }
        }
        return null;
    }

    /**
     * Loads the first argument of the handler's type, passes it through the handler and stores the result back.
     */
    private static InsnList passThrough(ClassNode target, MethodNode method, MethodNode handler) {
        Type type = Type.getReturnType(handler.desc);
        boolean staticMethod = (method.access & Opcodes.ACC_STATIC) != 0;
        boolean staticHandler = (handler.access & Opcodes.ACC_STATIC) != 0;
        int local = staticMethod ? 0 : 1;
        // The first argument of the handler's type is taken; the Mixin library, given argsOnly and
        // no ordinal or index, needs that type to occur only once among the arguments.
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            if (argument.equals(type)) {
                break;
            }
            local += argument.getSize();
        }
        InsnList instructions = new InsnList();
        if (!staticHandler) {
            instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        }
        instructions.add(new VarInsnNode(type.getOpcode(Opcodes.ILOAD), local));
        int invoke = staticHandler ? Opcodes.INVOKESTATIC
                : (handler.access & Opcodes.ACC_PRIVATE) != 0 ? Opcodes.INVOKESPECIAL : Opcodes.INVOKEVIRTUAL;
        instructions.add(new MethodInsnNode(invoke, target.name, handler.name, handler.desc, false));
        instructions.add(new VarInsnNode(type.getOpcode(Opcodes.ISTORE), local));
        return instructions;
    }
}
