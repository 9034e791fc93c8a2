/*
 * Annotation processor that gathers the classes annotated with SceneSdkDoLaunch2 in a round and
 * writes one generated Java source file for them. init caches the compiler's utilities, and
 * process uses them afterwards. process reports each non-class element as an error, derives a
 * package and class name by walking the superclass chain of the first class element it reaches,
 * and records every class's qualified name. It then fills format templates with those names,
 * formatting the first recorded class differently from the rest, and writes the text through the
 * Filer.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch2;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

public class SceneSdkLaunchProcessor extends AbstractProcessor {

    private Types typeUtils;

    private Elements elementUtils;

    private Filer filer;

    private Messager messager;

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> annotations = new HashSet<>();
        annotations.add(SceneSdkDoLaunch2.class.getCanonicalName());
        return annotations;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Reports the newest version the running compiler supports, so no fixed source level is
        // declared.
        return SourceVersion.latestSupported();
    }

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        // super.init must run first because it stores the environment; process relies on the four
        // fields set here.
        super.init(processingEnv);

        typeUtils = processingEnv.getTypeUtils();
        elementUtils = processingEnv.getElementUtils();
        filer = processingEnv.getFiler();
        messager = processingEnv.getMessager();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> mainElementSet = roundEnv.getElementsAnnotatedWith(SceneSdkDoLaunch2.class);

        // Returning false leaves the annotation unclaimed, and any round without annotated
        // elements generates nothing.
        if (mainElementSet.size() <= 0) {
            return false;
        }
        List<String> elements = new ArrayList<>();

        String generateApplicationPackageName = "";
        String generateApplicationClassName = "";

        for (Element element : mainElementSet) {
            // Non-class elements such as interfaces or methods are reported as compile errors and
            // skipped, and the loop goes on with the rest.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(TextDecoder.decode(""), SceneSdkDoLaunch2.class.getSimpleName()));
                continue;
            }

            TypeElement element2 = (TypeElement) element;

            // Only the first accepted class sets the two names; later classes are only added to
            // the list.
            if (generateApplicationPackageName == null || generateApplicationPackageName.equals("")) {
                TypeElement typeElement = element2;
                // Walk up the superclass chain until the parent is the target class
                while (typeElement.getSuperclass() != null) {
                    // asElement turns the superclass type into its element; the loop stops when
                    // the next superclass has the given qualified name, which leaves typeElement
                    // as that class's direct subclass.
                    TypeElement superTypeElement = (TypeElement) typeUtils.asElement(typeElement.getSuperclass());
                    if (TextDecoder.decode("").equals(superTypeElement.getQualifiedName().toString())) {
                        break;
                    }
                    typeElement = superTypeElement;
                }
                // The package and simple name found here fill several of the templates below.
                generateApplicationPackageName = elementUtils.getPackageOf(typeElement).toString();
                generateApplicationClassName = typeElement.getSimpleName().toString();
            }

            // The iteration order of the annotated-element set decides which class ends up at
            // index 0.
            elements.add(element2.getQualifiedName().toString());
        }

        String className = TextDecoder.decode("");
        StringBuilder builder = new StringBuilder();
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        builder.append(String.format(TextDecoder.decode(""), generateApplicationPackageName, generateApplicationClassName));
        builder.append(String.format(TextDecoder.decode(""), className));
        builder.append(String.format(TextDecoder.decode(""), generateApplicationClassName));
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        // The first recorded class fills this template, and the next two templates use the derived
        // class name.
        builder.append(String.format(TextDecoder.decode(""), elements.get(0)));
        builder.append(String.format(TextDecoder.decode(""), generateApplicationClassName));
        builder.append(String.format(TextDecoder.decode(""), generateApplicationClassName));

        // Each further class gets one formatted fragment followed by two fixed fragments.
        for (int i = 1; i < elements.size(); i++){
            builder.append(String.format(TextDecoder.decode(""), elements.get(i)));
            builder.append(TextDecoder.decode(""));
            builder.append(TextDecoder.decode(""));
        }

        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));

        try {
            messager.printMessage(Diagnostic.Kind.NOTE, TextDecoder.decode(""));
            // The Filer refuses to create the same type name twice in one compilation, and that
            // failure lands in the catch below.
            JavaFileObject source = filer.createSourceFile(TextDecoder.decode("") + className);
            Writer writer = source.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, TextDecoder.decode(""));
            return true;
        } catch (Exception e) {
            // Any failure while creating or writing the file is reported as a compile error with
            // the exception's message, and the round returns false.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
    }
}
