package com.dornevan.webapp.castor;

import java.lang.reflect.Array;
import java.util.Stack;

import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.ClassDescriptorResolver;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.descriptors.StringClassDescriptor;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * A static class for making a duplicate copy of an object
 */
public class ObjectCopy 
    extends XMarshalFramework
{


    /**
     * Cached descriptor for Strings
     */
    private static final StringClassDescriptor _StringClassDescriptor = new StringClassDescriptor();

    /**
     * No instances are needed, since everything is reached through the static copy methods.
     */
    private ObjectCopy() {
    } //-- ObjectCopy

    /** copies an 'original' object into a destination
     *   @param objFrom  The Object to be copied
     *   @param objTo  The Object receiving the copied values
     *   @param resolver  The resolver to use to obtain XMLClassDescriptor's
     */
    public static void copy(Object objFrom, Object objTo, ClassDescriptorResolver resolver)
        throws Exception
    {

        // Each top-level copy starts with a fresh stack of the objects currently being copied.
        Stack               parents = new Stack();
        copy(objFrom, objTo, null, resolver, parents);
    } //-- copy

    private static void copy(Object objFrom, Object objTo, XMLFieldDescriptor enclosingDescriptor, ClassDescriptorResolver resolver,
    Stack parents)
        throws Exception
    {

        if (objFrom == null) throw new IllegalArgumentException("ObjectCopy#copy: null parameter: 'objOrig'");            

        //-- check for cyclical copying
	    int parentPos = parents.search(objFrom);
	    if (parentPos >= 0) return;  
	    
	    parents.push(objFrom);

        Class objClass = objFrom.getClass();
        System.out.println("copy:"+objClass);
        //-- special case byte[]
        boolean isDataBinding = false;
        if (objClass.isArray()) {
            //-- are we working with a byte array?
            Class type = objClass.getComponentType();
            isDataBinding = (type == Byte.TYPE);
        }
        if (enclosingDescriptor == null) {
           enclosingDescriptor = new XMLFieldDescriptorImpl(objClass, "root", null, null);
        }
        XMLClassDescriptor classDescriptor = null;
        // The enclosing field's class descriptor is reused only when its type is exactly the
        // object's class, and not for a subclass.
        if (objClass == enclosingDescriptor.getFieldType()) {
          classDescriptor = (XMLClassDescriptor)enclosingDescriptor.getClassDescriptor();
        }
        if (classDescriptor == null) {
            //-- resolve the class descriptor for the object class
            if (XMarshalFramework.isPrimitive(objClass) || isDataBinding) {
                // special code for string
                //-- resolve class descriptor for internal StringClassDescriptor
                classDescriptor = _StringClassDescriptor;
            } else {
                classDescriptor = getClassDescriptor(objClass, resolver);
            }
            if (classDescriptor == null) {
               // just return; class can be ignored.
               if (objClass == Void.class
                     || objClass == java.lang.Object.class
                     || objClass == java.lang.Class.class) {
                  throw new Exception("BASE_CLASS_OR_VOID_ERR");
               }
               parents.pop();
               return;
            }
        }
        XMLFieldDescriptor[] descriptors = null;
        // Only element descriptors are copied, so values held in attributes or text content are
        // not carried over.
        descriptors = classDescriptor.getElementDescriptors();
        System.out.println("descriptorsle:"+descriptors.length);
        for (int i = 0; i < descriptors.length; i++) {
           XMLFieldDescriptor descriptor = descriptors[i];
           Object fObj=null;
           Object tObj=null;
           try {
             fObj = ((FieldDescriptor)descriptor).getHandler().getValue(objFrom);
             tObj = ((FieldDescriptor)descriptor).getHandler().getValue(objTo);
           }
           catch (IllegalStateException e) {
               // A handler that cannot read a value skips that field instead of failing the whole
               // copy.
               continue;
           }
           if (fObj != null) {
               if (tObj == null) {
                   // This instance is only used as the copy target and is not set on objTo here.
                   tObj = ((FieldDescriptor)descriptor).getHandler().newInstance(objTo);
               }
               Class valueClass = fObj.getClass();
               if (XMarshalFramework.isPrimitive(valueClass)) {
                   System.out.println("value:"+fObj);
                   ((FieldDescriptor)descriptor).getHandler().setValue(objTo, fObj);
               } else if (valueClass.isArray()) {
                   System.out.println("isArray");

                   // Byte arrays are set on the target as a whole below and are not walked
                   // element by element.
                   if (valueClass.getComponentType() != Byte.TYPE) {
                        int aSize = Array.getLength(fObj);
                        int bSize = tObj.getClass().isArray() ? Array.getLength(tObj) : 0;
                        if (aSize < bSize) {
                            System.out.println("ObjectCopy: Not implemented("+fObj+","+tObj+"),"+"("+aSize+","+bSize+")"+enclosingDescriptor.getXMLName()+":"+descriptor.getXMLName());
                        }
                        for (int i2=0; i2<aSize; ++i2) {
                           Object element = Array.get(fObj, i2);
                           Object tToElement;
                           // Existing target elements are reused. Extra source elements get new
                           // instances, which are set on objTo through the field handler.
                           if (i2 < bSize) {
                               tToElement = Array.get(tObj, i2);
                           } else {
                               tToElement = ((FieldDescriptor)descriptor).getHandler().newInstance(tObj);
                               ((FieldDescriptor)descriptor).getHandler().setValue(objTo, tToElement);
                           }
                           // no need to process null values
                           if (element == null) {
                              continue;
                           }
                           copy(element, tToElement, descriptor, resolver, parents);
                        }
                        continue;
                   }

                   ((FieldDescriptor)descriptor).getHandler().setValue(objTo, ((byte[])fObj).clone());
               } else {
                   // Check to see if we need to do anything with this classType
                   if (tObj == null) {
                       System.out.println("newInstance");
                       tObj = ((FieldDescriptor)descriptor).getHandler().newInstance(objTo);
                       ((FieldDescriptor)descriptor).getHandler().setValue(objTo, tObj);
                   }
                   copy(fObj, tObj, descriptor, resolver, parents);
               }
           }
        }
        // Every path that returns normally pops what it pushed, so siblings that share an object
        // are still copied.
        parents.pop();
    } //-- copy

    /**
     * Retrieves and returns the XMLClassDescriptor for the
     * given Class by calling the resolve method of the given
     * ClassDescriptorResolver. Primitive types get no descriptor.
     *
     * @param type the Class to retrieve the XMLClassDescriptor from
     * @param resolver the ClassDescriptorResolver to use in
     * finding the XMLClassDescriptor.
     * @return the XMLClassDescriptor for the given Class
     * @throws Exception when the resolver reports an error
     */
    private static XMLClassDescriptor getClassDescriptor(Class type, ClassDescriptorResolver resolver)
        throws Exception
    {
        XMLClassDescriptor descriptor = null;

        // Primitive types are never resolved, so they get a null descriptor unless the resolver
        // reports an error.
        if (! XMarshalFramework.isPrimitive(type)) {
            descriptor = resolver.resolve(type);
        }

        if (resolver.error()) {
           throw new Exception(resolver.getErrorMessage());
        }

        return descriptor;
    } //-- getClassDescriptor

}
