package unnamed;

import com.google.auto.common.Visibility;
import com.google.common.annotations.Beta;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.LinkedHashMultimap;

import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;
import javax.lang.model.util.Elements;
import javax.lang.model.util.SimpleElementVisitor6;
import javax.lang.model.util.Types;

/**
 * Static utility methods pertaining to {@link Element} instances.
 */
@Beta
public final class ElementUtils {
	private ElementUtils() {
	}

	/**
	 * Visitor that provides a runtime checked cast to
	 * ExecutableElement.
	 */
	public static final class ExecutableElementVisitor
			extends BaseElementVisitor<ExecutableElement> {
		private static final ExecutableElementVisitor INSTANCE =
				new ExecutableElementVisitor();

		public ExecutableElementVisitor() {
			super("executable element");
		}

		/**
		 * Returns the singleton instance of this visitor.
		 */
		public static ExecutableElementVisitor getInstance() {
			return INSTANCE;
		}

		@Override
		public ExecutableElement visitExecutable(ExecutableElement element,
		                                         Void p) {
			return element;
		}
	}

	/**
	 * Visitor that provides a runtime checked cast to
	 * {@link PackageElement}.
	 */
	public static final class PackageElementVisitor
			extends BaseElementVisitor<PackageElement> {
		private static final PackageElementVisitor INSTANCE =
				new PackageElementVisitor();

		public PackageElementVisitor() {
			super("package element");
		}

		/**
		 * Returns the singleton instance of this visitor.
		 */
		public static PackageElementVisitor getInstance() {
			return INSTANCE;
		}

		@Override
		public PackageElement visitPackage(PackageElement element, Void p) {
			return element;
		}
	}

	/**
	 * Visitor that provides a runtime checked cast to
	 * {@link TypeElement}.
	 */
	public static final class TypeElementVisitor
			extends BaseElementVisitor<TypeElement> {
		private static final TypeElementVisitor INSTANCE =
				new TypeElementVisitor();

		public TypeElementVisitor() {
			super("type element");
		}

		/**
		 * Returns the singleton instance of this visitor.
		 */
		public static TypeElementVisitor getInstance() {
			return INSTANCE;
		}

		@Override
		public TypeElement visitType(TypeElement element, Void p) {
			return element;
		}
	}

	/**
	 * Visitor that provides a runtime checked cast to
	 * VariableElement.
	 */
	public static final class VariableElementVisitor
			extends BaseElementVisitor<VariableElement> {
		private static final VariableElementVisitor INSTANCE =
				new VariableElementVisitor();

		public VariableElementVisitor() {
			super("variable element");
		}

		/**
		 * Returns the singleton instance of this visitor.
		 */
		public static VariableElementVisitor getInstance() {
			return INSTANCE;
		}

		@Override
		public VariableElement visitVariable(VariableElement element, Void p) {
			return element;
		}
	}

	/**
	 * A simple element visitor framework that raises an
	 * {@link IllegalArgumentException} for element types that are not
	 * representable.
	 */
	public abstract static class BaseElementVisitor<T>
			extends SimpleElementVisitor6<T, Void> {
		private final String description;

		public BaseElementVisitor(String description) {
			this.description = description;
		}

		/**
		 * Rejects the element by throwing an {@link IllegalArgumentException}.
		 */
		public final T reject(Element e, Void p) {
			throw new IllegalArgumentException(e + " does not represent a " + description);
		}

		@Override
		public T defaultAction(Element e, Void p) {
			return reject(e, p);
		}
	}

	/**
	 * Casts an {@link Element} to {@link ExecutableElement}.
	 *
	 * @throws IllegalArgumentException if the element does not correspond to
	 *                                  an executable element.
	 */
	public static ExecutableElement asExecutable(Element element) {
		return element.accept(ExecutableElementVisitor.getInstance(), null);
	}

	/**
	 * Casts an {@link Element} to {@link PackageElement}.
	 *
	 * @throws IllegalArgumentException if the element does not correspond to
	 *                                  a package.
	 */
	public static PackageElement asPackage(Element element) {
		return element.accept(PackageElementVisitor.getInstance(), null);
	}

	/**
	 * Casts an {@link Element} to {@link TypeElement}.
	 *
	 * @throws IllegalArgumentException if the element does not correspond to
	 *                                  a type.
	 */
	public static TypeElement asType(Element element) {
		return element.accept(TypeElementVisitor.getInstance(), null);
	}

	/**
	 * Casts an {@link Element} to {@link VariableElement}.
	 *
	 * @throws IllegalArgumentException if the element does not correspond to
	 *                                  a variable.
	 */
	public static VariableElement asVariable(Element element) {
		return element.accept(VariableElementVisitor.getInstance(), null);
	}

	/**
	 * Returns all overridable methods that are local or inherited to a
	 * subtype.
	 *
	 * @deprecated use {@link #getLocalAndInheritedMethods(TypeElement, Types, Elements)} instead.
	 */
	@Deprecated
	public static ImmutableSet<ExecutableElement> getLocalAndInheritedMethods(
			TypeElement type, Elements elementUtils) {
		return getOverridableMethods(
				type, new OverrideChecker.ElementsChecker(elementUtils));
	}

	/**
	 * Returns all overridable member methods that are local or inherited to a {@code
	 * subtype}. This can be used to traverse up the type hierarchy to discover
	 * all methods of a {@link TypeElement}
	 *
	 * @param subtype the type element representing the receiver type that we're
	 *                using to determine the methods to return
	 * @param typeUtils a type utils instance
	 * @param elementUtils an element utils instance
	 */
	public static ImmutableSet<ExecutableElement> getLocalAndInheritedMethods(
			TypeElement subtype, Types typeUtils, Elements elementUtils) {
		return getOverridableMethods(
				subtype, new OverrideChecker.TypesChecker(typeUtils));
	}

	/**
	 * Returns the linear set of all overridable local and inherited methods of a subtype.
	 * Does not return duplicates or overridden methods.
	 */
	private static ImmutableSet<ExecutableElement> getOverridableMethods(
			TypeElement type, OverrideChecker checker) {
		LinkedHashMultimap<String, ExecutableElement> methodMap =
				LinkedHashMultimap.create();
		collectMethods(getPackage(type), type, methodMap);

		Set<ExecutableElement> override = new LinkedHashSet<>();
		for (Collection<ExecutableElement> sameNamedMethods : methodMap.asMap().values()) {
			List<ExecutableElement> methodList = ImmutableList.copyOf(sameNamedMethods);
			for (int i = 0; i < methodList.size(); i++) {
				ExecutableElement method1 = methodList.get(i);
				for (int j = i + 1; j < methodList.size(); j++) {
					ExecutableElement method2 = methodList.get(j);
					if (checker.overrides(method2, method1, type)) {
						override.add(method1);
					}
				}
			}
		}

		Set<ExecutableElement> result = new LinkedHashSet<>(methodMap.values());
		result.removeAll(override);
		return ImmutableSet.copyOf(result);
	}

	/**
	 * Collects the non-static methods of a type and of all its supertypes
	 * that are visible from the given package, keyed by simple name.
	 */
	private static void collectMethods(PackageElement pkg, TypeElement type,
	                                   BackingMap<String,ExecutableElement> result) {
		for (TypeMirror iface : type.getInterfaces()) {
			collectMethods(
					pkg, TypeUtils.asTypeElement(iface), result);
		}
		if (type.getSuperclass().getKind() != TypeKind.NONE) {
			collectMethods(
					pkg, TypeUtils.asTypeElement(type.getSuperclass()), result);
		}

		for (ExecutableElement method
				: ElementFilter.methodsIn(type.getEnclosedElements())) {

			if (method.getModifiers().contains(Modifier.STATIC)) {
				continue;
			}

			if (!isVisibleFrom(method, pkg))  {
				continue;
			}

			result.put(method.getSimpleName().toString(), method);
		}
	}

	/**
	 * Returns an {@link Optional} containing the {@link AnnotationMirror}
	 * matching the given class, or {@link Optional#absent()} if no such
	 * annotation exists on the element.
	 */
	public static Optional<AnnotationMirror> getAnnotationMirror(Element element,
	                                                             Class<? extends Annotation> annotationType) {
		String annotationTypeName = annotationType.getCanonicalName();
		for (AnnotationMirror annotationMirror : element.getAnnotationMirrors()) {
			TypeElement annotationTypeElement = asType(annotationMirror.getAnnotationType().asElement());
			if (annotationTypeElement.getQualifiedName().contentEquals(annotationTypeName)) {
				return Optional.of(annotationMirror);
			}
		}
		return Optional.absent();
	}

	/**
	 * Returns the package of a given element. For any package element, returns
	 * itself, regardless of nesting level.
	 */
	public static PackageElement getPackage(Element element) {
		while (element.getKind() != ElementKind.PACKAGE) {
			element = element.getEnclosingElement();
		}
		return (PackageElement) element;
	}

	/**
	 * Returns a filter that matches all elements whose modifiers are a superset
	 * of the given modifiers.
	 */
	public static <T extends Element> KeyFilter<T> hasModifiers(
			final Set<Modifier> mods) {
		return new KeyFilter<T>() {
			@Override public boolean apply(T element) {
				return element.getModifiers().containsAll(mods);
			}

			@Override public boolean test(Object o) {
				return KeyFilterDefaults.test(this, o);
			}
		};
	}

	/**
	 * Returns a filter that matches all elements whose modifiers are a superset
	 * of the given modifiers.
	 */
	public static <T extends Element> KeyFilter<T> hasModifiers(Modifier... mods) {
		return hasModifiers(ImmutableSet.copyOf(mods));
	}

	/**
	 * Returns a boolean indicating whether the element is a class or
	 * interface.
	 */
	public static boolean isClassOrInterface(Element element) {
		return element.getKind().isClass()
				|| element.getKind().isInterface();
	}

	/**
	 * Returns a boolean indicating whether the given annotation class is
	 * present on the element.
	 */
	public static boolean hasAnnotation(Element element,
	                                    Class<? extends Annotation> annotationType) {
		return getAnnotationMirror(element, annotationType).isPresent();
	}

	/**
	 * Returns true iff {@code method} is visible from {@code origin}.
	 */
	public static boolean isVisibleFrom(ExecutableElement method,
	                                    PackageElement origin) {
		Visibility visibility = Visibility.ofElement(method);
		switch (visibility) {
			case PRIVATE:
				return false;

			case DEFAULT:
				PackageElement element = getPackage(method);
				return element.equals(origin);

			default:
				return true;
		}
	}
}
