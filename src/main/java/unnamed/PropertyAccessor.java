/*
 * Gives reflective read and write access to one named property of a class wherever a
 * nineoldandroids Property is expected. The constructor settles the access path once. It tries
 * get+Name and then is+Name, each first as a public method (inherited ones included) and then as a
 * method declared on the class itself. Failing all four, it looks for a public field with that
 * name. The getter return type or field type must equal the Property type, with a primitive
 * matching its wrapper.
 */
package unnamed;

import com.nineoldandroids.util.Property;
import com.nineoldandroids.util.NoSuchPropertyException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 一个Property子类，用于实现对象相关字段的访问逻辑(优先自动寻找相应get/set方法；如不存在，将尝试直接访问对象相关的public字段)； 这里的get方法仅允许为把 第一个字符大写的 “get”或“is"
 * 作为前缀的方法； 这里的set方法必须存在相应的get方法，且仅允许为把get前缀改为"set"后的方法；
 */
public class PropertyAccessor<T, V> extends Property<T, V> {
	private static final String GET_PREFIX = "get";
	private static final String IS_PREFIX  = "is";
	private static final String SET_PREFIX = "set";

	/**
	 * Null when the field path was chosen.
	 */
	private Method getterMethod;
	private Method setterMethod;

	/**
	 * Set only when no getter exists, in which case setterMethod stays null.
	 */
	private Field  propertyField;

	/**
	 * 构造函数
	 * 
	 * @param containingObjectClass
	 *            包含该property的类
	 * @param type
	 *            property 类型
	 * @param name
	 *            property名称
	 */
	@SuppressWarnings("unchecked")
	public PropertyAccessor(Class<T> containingObjectClass, Class<V> type, String name) {
		super(type, name);

		boolean is_type_match = false;
		Class<?> retType = null;

		// Capitalizes the first letter, so "width" gives "Width" and the getter name "getWidth".
		// An empty name fails at charAt(0).
		String suffix = ("" + Character.toUpperCase(name.charAt(0))) + name.substring(1);
		String getter = GET_PREFIX + suffix;
		try {
			getterMethod = containingObjectClass.getMethod(getter);
		}
		catch (NoSuchMethodException e1) {
			try {
				// getDeclaredMethod also finds non-public methods, but only those on this class,
				// so setAccessible is needed before invoke.
				getterMethod = containingObjectClass.getDeclaredMethod(getter);
				getterMethod.setAccessible(true);
			}
			catch (NoSuchMethodException e) {
				getter = IS_PREFIX + suffix;
				try {
					getterMethod = containingObjectClass.getMethod(getter);
				}
				catch (NoSuchMethodException e2) {
					try {
						getterMethod = containingObjectClass.getDeclaredMethod(getter);
						getterMethod.setAccessible(true);
					}
					catch (NoSuchMethodException e3) {
						try {
							// getField finds only public fields, inherited ones included.
							propertyField = containingObjectClass.getField(name);
							Class<?> fieldClass = propertyField.getType();
							if (!isTypeMatch(type, fieldClass)) {
								throw new NoSuchPropertyException("Underlying type (" + fieldClass
								        + ") does not match Property type (" + type + ")");
							}

							// Returning here skips the setter lookup, so the field serves both
							// reads and writes.
							return;
						}
						catch (NoSuchFieldException e4) {
							throw new NoSuchPropertyException("No accessor method or field found for property with name "
							        + name);
						}
					}
				}
			}
		}

		retType = getterMethod.getReturnType();
		// For example, Property type Float with a getter returning float matches, while Integer
		// with a long getter does not.
		is_type_match = isTypeMatch(type, retType);

		if (!is_type_match) {
			throw new NoSuchPropertyException("Underlying type (" + retType + ") does not match Property type (" + type
			        + ")");
		}

		String setter = SET_PREFIX + suffix;
		try {
			// The setter must be declared on this class itself, with exactly the getter's return
			// type as its parameter. So float getWidth pairs with setWidth(float) but not with
			// setWidth(Float). When none is found the property stays read-only.
			setterMethod = containingObjectClass.getDeclaredMethod(setter, retType);
			setterMethod.setAccessible(true);
		}
		catch (NoSuchMethodException e) {

		}

	}

	/**
	 * 判断此Property类与字段对应的类型是否为同一类型(基本类型与其包装类型视为同一类型)
	 * 
	 * @param type_wrapped
	 *            Property 类型
	 * @param type_unwrap
	 *            字段或getter返回值的类型
	 */
	private boolean isTypeMatch(Class<V> type_wrapped, Class<?> type_unwrap) {
		if (type_unwrap == type_wrapped) {
			return true;
		}

		// Reference types must be identical, with no subclass matching, so Object against String
		// is false.
		if (!type_unwrap.isPrimitive()) {
			return false;
		}

		if ((type_unwrap == float.class && type_wrapped == Float.class)
		        || (type_unwrap == int.class && type_wrapped == Integer.class)
		        || (type_unwrap == boolean.class && type_wrapped == Boolean.class)
		        || (type_unwrap == long.class && type_wrapped == Long.class)
		        || (type_unwrap == double.class && type_wrapped == Double.class)
		        || (type_unwrap == short.class && type_wrapped == Short.class)
		        || (type_unwrap == byte.class && type_wrapped == Byte.class)
		        || (type_unwrap == char.class && type_wrapped == Character.class)) {
			return true;
		}

		return false;
	}

	/**
	 * 通过getter方法或直接通过字段反射获取值
	 */
	@Override
	public V get(T object) {
		if (null != getterMethod) {
			try {
				// A failure inside the getter is unwrapped and rethrown as its cause inside a
				// RuntimeException.
				return (V) getterMethod.invoke(object);
			}
			catch (IllegalAccessException e) {
				throw new AssertionError();
			}
			catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			}
		}
		else if (null != propertyField) {
			try {
				return (V) propertyField.get(object);
			}
			catch (IllegalAccessException e) {
				throw new AssertionError();
			}
		}

		// A successfully built accessor always has either a getter or a field, so this is reached
		// only if neither is set.
		throw new AssertionError();
	}

	/**
	 * 当且仅当setter方法与字段反射均失效时该为只读字段
	 */
	@Override
	public boolean isReadOnly() {
		// Always false on the field path, since propertyField is non-null there.
		return null == setterMethod && null == propertyField;
	}

	/**
	 * 通过setter方法或直接通过字段反射设置值
	 */
	@Override
	public void set(T object, V value) {
		// The setter takes priority. With a getter but no setter, propertyField is null, so the
		// call falls through to the read-only exception.
		if (null != setterMethod) {
			try {
				setterMethod.invoke(object, value);
			}
			catch (IllegalAccessException e) {
				throw new AssertionError();
			}
			catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			}
		}
		else if (null != propertyField) {
			try {
				propertyField.set(object, value);
			}
			catch (IllegalAccessException e) {
				throw new AssertionError();
			}
		}
		else {
			throw new UnsupportedOperationException("Property " + getName() + " is read-only");
		}
	}
}
