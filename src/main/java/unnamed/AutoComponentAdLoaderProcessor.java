/*
 * Turns classes annotated with AutoComponentAdLoader into generated Java source at build time.
 * process groups the annotated classes by the annotation's adSource and, within each source, maps
 * adType to the class's simple name. generateSource then builds one source file per adSource from
 * decoded text fragments and writes it through the filer. The set of qualified class names is
 * shared by all sources, so each generated file receives every annotated class name, not only
 * those of its own source.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.AutoComponentAdLoader;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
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

/**
 * AdLoader处理器
 */
public class AutoComponentAdLoaderProcessor extends BaseProcessor  {

    public AutoComponentAdLoaderProcessor(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }

    /**
     * 为广告source生成源文件
     *
     * @param adSource  广告source，每个不同的source会生成一个源文件
     * @param adTypeMap key:广告类型,value:广告实现类类名
     */
    private boolean generateSource(String adSource, Map<Integer, String> adTypeMap, Set<String> interfaceList) {
        // The class name keeps adSource's case but the package uses it lower-cased, so two sources
        // differing only in case get distinct class names in the same package.
        String className = TextDecoder.decode("") + adSource + TextDecoder.decode("");
        StringBuilder builder = new StringBuilder();

        String packageName = TextDecoder.decode("") + adSource.toLowerCase() + TextDecoder.decode("");

        builder.append(TextDecoder.decode(""));

        builder.append(packageName);
        builder.append(TextDecoder.decode(""));

        builder.append(TextDecoder.decode(""));

        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));

        // Every qualified class name from every source is formatted in here; their order follows
        // HashSet iteration, not declaration order.
        for (String pkgName : interfaceList) {
            builder.append(String.format(TextDecoder.decode(""), pkgName));
        }
        builder.append(String.format(TextDecoder.decode(""), className));

        builder.append(TextDecoder.decode(""));

        builder.append(TextDecoder.decode(""));

        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));

        builder.append(TextDecoder.decode(""));
        builder.append(TextDecoder.decode(""));
        messager.printMessage(Diagnostic.Kind.NOTE, TextDecoder.decode("") + adSource);
        builder.append(String.format(TextDecoder.decode(""), adSource));

        builder.append(TextDecoder.decode(""));
        // One block per adType: the integer key and the implementing class's simple name are each
        // formatted in, then two fixed fragments close the block; block order follows HashMap
        // iteration.
        for (Map.Entry<Integer, String> entry : adTypeMap.entrySet()) {
            int key = entry.getKey();
            String value = entry.getValue();
            builder.append(String.format(TextDecoder.decode(""), key));
            builder.append(String.format(TextDecoder.decode(""), value));
            builder.append(TextDecoder.decode(""));
            builder.append(TextDecoder.decode(""));
        }
        builder.append(TextDecoder.decode(""))
                .append(TextDecoder.decode(""))
                .append(TextDecoder.decode(""))
                .append(TextDecoder.decode(""))
                .append(TextDecoder.decode(""))
                .append(TextDecoder.decode(""))
                .append(TextDecoder.decode(""));

        // 生成源码文件
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, TextDecoder.decode("") + className + TextDecoder.decode(""));
            // Any exception from creating or writing the file is reported as an ERROR message and
            // makes this method return false for this source.
            JavaFileObject fileObject = filer.createSourceFile(packageName + TextDecoder.decode("") + className);
            Writer writer = fileObject.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, TextDecoder.decode("") + className + TextDecoder.decode(""));
            return true;
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // With no annotated elements in this round there is nothing to generate, so the round
        // reports false.
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(AutoComponentAdLoader.class);
        if (elements.isEmpty()) {
            return false;
        }

        Map<String, Map<Integer, String>> generateMap = new HashMap<>();
        Set<String> interfaceList = new HashSet<>();
        for (Element element : elements) {
            // Only classes are accepted; any other element kind gets an ERROR message and is
            // skipped while the rest of the round continues.
            if (element.getKind() != ElementKind.CLASS) {
                String errorMsg = String.format(TextDecoder.decode(""), AutoComponentAdLoader.class
                        .getSimpleName());
                messager.printMessage(Diagnostic.Kind.ERROR, errorMsg);
                continue;
            }
            TypeElement adLoaderClassEle = (TypeElement) element;
            String pkgName = adLoaderClassEle.getQualifiedName().toString();
            // Collected for all sources together, which is why every generated file lists every
            // annotated class.
            interfaceList.add(pkgName);

            AutoComponentAdLoader autoComponentAdLoaderObj = element.getAnnotation(AutoComponentAdLoader.class);

            String adSource = autoComponentAdLoaderObj.adSource();
            int adType = autoComponentAdLoaderObj.adType();

            Map<Integer, String> adTypeMap;
            // Creates the per-source map the first time an adSource appears, so later classes with
            // the same source add to it.
            if ((adTypeMap = generateMap.get(adSource)) == null) {
                adTypeMap = new HashMap<>();
                generateMap.put(adSource, adTypeMap);
            }
            // A second class with the same adSource and adType throws instead of replacing the
            // first: two classes both marked source X, type 1 stop processing, while X/1 and X/2
            // coexist.
            if (adTypeMap.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(TextDecoder.decode(""), AutoComponentAdLoader.class
                        .getSimpleName(), adSource, adType));
            } else {
                String className = adLoaderClassEle.getSimpleName().toString();

                adTypeMap.put(adType, className);
            }
        }

        boolean result = false;
        Iterator iterator = generateMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String adSource = (String) entry.getKey();
            Map<Integer, String> adTypeMap = (Map<Integer, String>) entry.getValue();
            // result is true when at least one file was written; a failed write for one source
            // does not stop the others.
            result |= generateSource(adSource, adTypeMap, interfaceList);
        }
        return result;
    }
}
