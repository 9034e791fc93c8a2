/*
 * An annotation processor that collects the classes marked with SceneSdkDoLaunch and writes one
 * generated Java source file through the Filer. It takes a package and class name from the
 * superclass chain of the first annotated class. Non-class elements are reported as errors and
 * skipped. Class names are gathered in encounter order, and the first one is written differently
 * from the rest. All source fragments and file names come from TextDecoder.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

public class LaunchAnnotationProcessor extends BaseProcessor {

    public LaunchAnnotationProcessor(Types types, Filer filer, Elements elements, Messager messager) {
        super(types, filer, elements, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {

        Set<? extends Element> elementsSetWithAnnotation = roundEnvironment.getElementsAnnotatedWith(SceneSdkDoLaunch.class);

        // When nothing is annotated in this round, nothing is generated and the annotations are
        // not claimed.
        if (elementsSetWithAnnotation.size() <= 0) {
            return false;
        }

        List<String> baseActivitySubClasses = new ArrayList<>();
        // Stays empty until the first class element fills it, so the superclass walk below runs
        // only once per round.
        String moduleBasePackage = "";
        String className = "";

        //遍历所有类节点
        for (Element element : elementsSetWithAnnotation) {

            // Interfaces, methods and other kinds get an ERROR diagnostic, which fails the
            // compilation, but the loop goes on so that every bad element is reported.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(TextDecoder.decode(""), SceneSdkDoLaunch.class.getSimpleName()));
                continue;
            }

            TypeElement annotatedClass = (TypeElement) element;
            if (moduleBasePackage == null || moduleBasePackage.equals("")) {

                // Walk up the superclass chain until the marker superclass is reached
                TypeElement temp = annotatedClass;
                // Climbs until the direct superclass's qualified name equals a fixed decoded name,
                // leaving temp as the class just below it. For A extends B extends that class,
                // temp ends at B; if A extends it directly, temp stays A.
                while (temp.getSuperclass() != null) {
                    TypeElement superclass = (TypeElement) this.types.asElement(temp.getSuperclass());
                    if (TextDecoder.decode("").equals(superclass.getQualifiedName().toString())) {
                        break;
                    }
                    temp = superclass;
                }

                // This package and simple name are shared by every class in the round and fill the
                // header of the generated source.
                moduleBasePackage = elements.getPackageOf(temp).toString();
                className = temp.getSimpleName().toString();
            }

            // Every annotated class is listed by qualified name, wherever its superclass chain
            // led.
            baseActivitySubClasses.add(annotatedClass.getQualifiedName().toString());
        }

        String addClassName = TextDecoder.decode("");

        StringBuilder builder = new StringBuilder();
        builder.append(TextDecoder.decode("")).append(TextDecoder.decode(""));
        builder.append(String.format(TextDecoder.decode(""), moduleBasePackage, className));
        builder.append(String.format(TextDecoder.decode(""), addClassName));
        builder.append(String.format(TextDecoder.decode(""), className));
        builder.append(TextDecoder.decode("")).append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode("")).append(TextDecoder.decode(""));
        // Requires at least one annotated class: the first collected name is written here on its
        // own, and the loop below appends the others starting at index 1.
        builder.append(String.format(TextDecoder.decode(""), baseActivitySubClasses.get(0)));
        builder.append(String.format(TextDecoder.decode(""), className));
        builder.append(String.format(TextDecoder.decode(""), className));
        // Each further class adds its own formatted fragment plus two fixed fragments.
        for (int i = 1; i < baseActivitySubClasses.size(); i++) {
            builder.append(String.format(TextDecoder.decode(""), baseActivitySubClasses.get(i)));
            builder.append(TextDecoder.decode(""
            ));
            builder.append(TextDecoder.decode(""));
        }
        builder.append(TextDecoder.decode("")).append(TextDecoder.decode(""));

        try {
            messager.printMessage(Diagnostic.Kind.NOTE, TextDecoder.decode(""));
            // The file name is a decoded prefix plus addClassName; the Filer refuses to create the
            // same file twice in one compilation, and the catch below reports that.
            JavaFileObject jfo = filer.createSourceFile(TextDecoder.decode("") + addClassName);

            Writer writer = jfo.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, TextDecoder.decode(""));
            return true;
        } catch (Exception e) {
            // Any failure, including IO errors from the Filer or the writer, becomes an ERROR
            // diagnostic and the round returns false.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
    }
}
