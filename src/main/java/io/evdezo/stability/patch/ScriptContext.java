/*
 * Runs a parsed patch script against one intercepted method call, extending the interpreter with
 * access to the call's target, arguments and return value. Arguments appear as the variables
 * "$#arg0", "$#arg1" and so on, the target as "$#this", and the script's result is read from
 * "$#return". Assignments to these variables are type-converted, and argument writes go back into
 * the argument array so later calls see them. invokeSuper runs the original method or an inner
 * patch, while invokeSelf and named invokeSuper calls reach other methods of the target by
 * reflection.
 */
package io.evdezo.stability.patch;

import android.content.Context;

import io.evdezo.parser.Interpreter;
import io.evdezo.parser.DogwoodNode;
import io.evdezo.parser.SimpleNode;
import io.evdezo.reflect.ReflectUtils;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.stability.message.PatchMessageDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ScriptContext extends Interpreter {
    public static final String TAG = "g";
    public static String returnKey = "$#return";
    public static String thisKey = "$#this";
    /**
     * Filled from the join point's method on the first setVariable call; null until then, together
     * with returnType.
     */
    public Class[] paramTypes = null;
    public Class returnType = null;
    public String patchId = null;
    public int methodId;
    public PatchJoinPoint joinPoint;
    /**
     * When set, an unnamed invokeSuper delegates to it instead of reflecting the original method.
     */
    public Invoker innerInvoker;
    public Object[] args;
    public Context context;
    /**
     * Maps variable names to type names used to convert assigned values; execute sets it, and it
     * must be set before setVariable runs.
     */
    public HashMap<String,String> symbolTypes;

    public interface Invoker {
        Object invoke(Object[] args) throws Exception;
    }

    public ScriptContext(PatchJoinPoint joinPoint, Context context, String patchId, int methodId, Object[] stackArgs, Invoker innerInvoker) {
        this.joinPoint = joinPoint;
        this.context = context;
        this.patchId = patchId;
        this.methodId = methodId;
        this.innerInvoker = innerInvoker;

        // Given stack args are used as they are and are not published as $#argN variables;
        // otherwise the join point's args, or an empty array, are put into the variable map.
        if (stackArgs != null) {
            this.args = stackArgs;
        } else {
            this.args = joinPoint.getArgs();
            if (this.args == null) {
                this.args = new Object[0];
            }
            HashMap<String, Object> contextMap = variables();
            for (int i = 0; i < this.args.length; ++i) {
                contextMap.put("$#arg" + i, this.args[i]);
            }
        }
    }

    // Returns the index N of a "$#argN" symbol, or -1 if the symbol is not an argument.
    private int parseArgIndex(String name) {
        int index = -1;
        try {
        String argPrefix = "$#arg";
        // A non-empty suffix is required; "$#arg2" gives 2, while "$#argx" fails to parse and
        // stays -1.
        if ((name.indexOf(argPrefix) == 0) && (argPrefix.length() < name.length())) {
                index = Integer.parseInt(name.substring(argPrefix.length()));
        }
        } catch (NumberFormatException e) {
        }

        return index;
    }



    public Object execute(SimpleNode stree, HashMap<String, String> symbolTable) throws Exception {
        HashMap<String, Object> contextMap = variables();
        // Publishes the target as $#this for this run only; the finally block removes it, but
        // $#return and the argument variables stay in the map.
        contextMap.put(this.thisKey, this.joinPoint.getTarget());

        this.symbolTypes = symbolTable;

        try {
            stree.accept(this, null);

            Object returnVal = contextMap.get(this.returnKey);
            if (this.returnType != null) {
                // Only a String result is converted to the declared return type here; any other
                // value is returned as stored.
                if ((returnVal != null) && (returnVal.getClass().getName().equals("java.lang.String"))) {
                    return ReflectUtils.convertValue(this.returnType, returnVal);
                }
            }
            return returnVal;
        } finally {
            contextMap.remove(this.thisKey);
        }
    }

    @Override
    public Object visit(DogwoodNode methodNode, Object data) throws Exception {
        // Without a join point and a context the node is skipped; otherwise the interpreter's
        // result map, tagged with patchId, is passed to a message dialog.
        if ((this.joinPoint != null) && (this.context != null)) {
            HashMap map = (HashMap) super.visit(methodNode, data);
            map.put("patchId", this.patchId);
            new PatchMessageDialog(context, map, String.valueOf(methodId)).onMethodInvoked(joinPoint, context);
        }
        return null;
    }

    @Override
    public Object invokeSelf(String methodName, Class[] params, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = null;
        try {
            // Looks in the target class's declared methods first, then falls back to getMethod for
            // public inherited ones, which throws if neither has the method.
            method = this.joinPoint.getTarget().getClass().getDeclaredMethod(methodName, params);
        } catch (NoSuchMethodException e) {

        }
        if (method == null) {
            method = this.joinPoint.getTarget().getClass().getMethod(methodName, params);
        } else {
            // Only methods found among the declared ones go through prepareDeclaredCall with the
            // join point's class before being invoked.
            MethodCallGuard.prepareDeclaredCall(this.joinPoint.getClassOfMethod(), method);
        }

        if (method != null) {
            method.setAccessible(true);
            // Null args means reuse this call's arguments, including any changes the script has
            // made to them.
            return method.invoke(this.joinPoint.getTarget(), (args == null) ? this.args : args);
        }
        return null;
    }

    @Override
    public void setVariable(String symbol, Object v) throws IllegalAccessException {

        // Converts the value to the symbol's declared type first; a failed conversion is logged
        // and the raw value is kept.
        String curSymbolType = symbolTypes.get(symbol);
        if(curSymbolType != null){
            try {
                v = ReflectUtils.convertValue(ReflectUtils.classForName(curSymbolType), v);
            } catch (Exception e){
                HSLLogger.printStackTrace(e);
            }
        }

        super.setVariable(symbol, v);
        if (this.paramTypes == null) {
            Method method = this.joinPoint.getMethod();
            this.paramTypes = method.getParameterTypes();
            this.returnType = method.getReturnType();
        }
        if (symbol.equals(this.returnKey)) {
            if ((this.returnType != null) && (v != null)) {
                v = ReflectUtils.convertValue(this.returnType, v);
                super.setVariable(this.returnKey, v);
            }
        } else {
            int index = parseArgIndex(symbol);
            // For example, setting "$#arg0" to "5" for an int parameter converts the value through
            // paramTypes[0] and stores it in args[0], so a later invokeSuper with null args passes
            // the converted value. An out-of-range index only sets the variable.
            if ((index > -1) && (index < this.args.length)) {
                v = ReflectUtils.convertValue(this.paramTypes[index], v);
                this.args[index] = v;
            }
        }
    }

    @Override
    public Object invokeSuper(String methodName, Class[] params, Object[] args) throws Exception {
        Object retVal = null;
        Method method = null;
        // A null name calls the original method, or the inner patch when one is present, and
        // stores the result as $#return through the base setter, skipping this class's conversion.
        if (methodName == null) {
            if (this.joinPoint != null) {
                if (this.innerInvoker == null) {
                    method = this.joinPoint.getMethod();
                    if (method != null) {
                        MethodCallGuard.prepareOriginalCall(this.joinPoint.getClassOfMethod(), method);
                        method.setAccessible(true);
                        retVal = method.invoke(this.joinPoint.getTarget(), (args == null) ? this.args : args);
                    }
                } else {
                    retVal = this.innerInvoker.invoke((args == null) ? this.args : args);
                }
                super.setVariable(this.returnKey, retVal);
            }
        } else {
            // A named call looks only at the target class's declared methods, passes args exactly
            // as given and does not store the result.
            Object target = this.joinPoint.getTarget();
            method = target.getClass().getDeclaredMethod(methodName, params);
            method.setAccessible(true);
            return method.invoke(target, args);
        }

        return retVal;
    }
}
