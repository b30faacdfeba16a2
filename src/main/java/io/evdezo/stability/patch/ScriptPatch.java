/*
 * A patch whose body is a JSON statement list, parsed by a shared SelectorParser into two
 * identical syntax trees. isApplicableForMethod matches a call by name and exact parameter types
 * and reports the found state. apply counts the use and then runs the script in a fresh
 * ScriptContext: the main thread uses one tree, and other threads take turns on the other under
 * its lock. When an inner patch is present, the script's super call runs that patch instead of the
 * original method. State changes go to the listener along with the patch name and method name.
 */
package io.evdezo.stability.patch;

import android.content.Context;
import android.os.Looper;

import io.evdezo.parser.ParseException;
import io.evdezo.parser.SelectorParser;
import io.evdezo.parser.SimpleNode;
import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ScriptPatch extends Patch {

    public final SimpleNode mainThreadRunner;
    public final SimpleNode workerRunner;
    /**
     * Holds the application context weakly; apply falls back to the constructor's context when
     * this has been cleared or never set.
     */
    public static WeakReference<Context> appContextRef = new WeakReference<>(null);

    public String patchId;
    public String patchName;
    public Context context = null;

    public PatchStateListener listener;
    /**
     * Created once with the first input; after that, parsing goes through SelectorParser's static
     * reInit and parseCompilationUnit.
     */
    public static SelectorParser sharedInterpreter;
    public HashMap<String, String> symbolTable;

    public static void setAppContext(Context context) {
        // A null context keeps the previously stored reference.
        if(context == null) {
            return;
        }
        ScriptPatch.appContextRef = new WeakReference<>(context);
    }

    @Override
    public boolean isApplicableForMethod(String methodName, Class[] methodParameterTypes) {
        if ((methodName == null) || (!methodName.equals(this.methodName))) {
            return false;
        }

        // A null type array is treated as a method with no parameters.
        if (methodParameterTypes == null) {
            methodParameterTypes = new Class[0];
        }

        if (methodParameterTypes.length != this.methodParameterTypes.length) {
            return false;
        }

        // Any null entry rejects the match before the types are compared.
        for (Class ptype : methodParameterTypes) {
            if (ptype == null) {
                return false;
            }
        }

        // Types must be equal, not merely assignable; a patch for (Object) does not match a call
        // with (String).
        for (int i = 0; i < methodParameterTypes.length; ++i) {
            if (!methodParameterTypes[i].equals(this.methodParameterTypes[i])) {
                return false;
            }
        }

        // The found state is reported on every successful match.
        onStateChanged(PatchState.found);
        return true;
    }

    public ScriptPatch(Context context, String patchId, String patchName, Class classForPatch, Method methodForPatch, int methodId, CoreJSONObject cStmts, PatchStateListener stateListener) throws ParseException, CoreJSONException, UnsupportedEncodingException {
        super(classForPatch, methodForPatch, methodId);
        this.context = context;
        this.patchId = patchId;
        this.patchName = patchName;
        this.listener = stateListener;
        symbolTable = new HashMap<String, String>();

        // Only the statements array is passed to the parser; the symbol table is read separately
        // below.
        CoreJSONArray postFixStmtsArr = cStmts.getJSONArray("statements");
        CoreJSONObject tmpCStmts = new CoreJSONObject();
        tmpCStmts.put("statements", postFixStmtsArr);

        // Parse the symbol table, only if it exists.
        CoreJSONArray symbolTableJSON = cStmts.optJSONArray("symbol_table");
        if(symbolTableJSON != null){
            int symbolTableSize = symbolTableJSON.length();
            for(int i=0; i < symbolTableSize; i++){
                CoreJSONObject curSymbolJSON = symbolTableJSON.getJSONObject(i);

                String alias = curSymbolJSON.optString("alias");
                String type = curSymbolJSON.optString("type");
                // Each entry maps an alias to a type name, which ScriptContext.setVariable uses to
                // convert assigned values.
                if(alias != null && type != null) {
                    symbolTable.put(alias, type);
                }
            }
        }


        // Encoded once and read twice, so both trees come from the same bytes.
        byte[] stmtData = tmpCStmts.toString().getBytes("UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(stmtData);

        if (sharedInterpreter == null) {
            sharedInterpreter = new SelectorParser(bais);
        } else {
            SelectorParser.reInit(bais);
        }
        // Two separate trees let the main thread run without waiting on the lock that worker
        // threads share.
        mainThreadRunner = SelectorParser.parseCompilationUnit();
        bais = new ByteArrayInputStream(stmtData);
        SelectorParser.reInit(bais);
        workerRunner = SelectorParser.parseCompilationUnit();
    }

    @Override
    public Object apply(PatchJoinPoint joinPoint) throws Exception {
        Context appContext = appContextRef.get();
        if(appContext == null)
            appContext = this.context;

        // The use is counted before the script runs; direct calls to the three-argument apply are
        // not counted.
        PatchUsageTracker.scheduleUsageIncrement(appContext, patchId);

        return apply(joinPoint, appContext, null);
    }

    @Override
    public Object apply(final PatchJoinPoint joinPoint, final Context context, Object[] args) throws Exception {



        ScriptContext.Invoker innerInvoker = null;

        if (innerPatch != null) {
            // The applied state is reported each time the inner patch runs, and again after this
            // script finishes.
            innerInvoker = new ScriptContext.Invoker() {
                @Override
                public Object invoke(Object[] args) throws Exception {
                    final Object out = innerPatch.apply(joinPoint, context, args);
                    ScriptPatch.this.onStateChanged(PatchState.applied);
                    return out;
                }
            };
        }

        /* On the main thread the main thread tree is used.
         * Other threads share the worker tree and run it one at a time.
         * */
        ScriptContext scriptContext = new ScriptContext(joinPoint, context, this.patchId, this.methodId, args, innerInvoker);
        Object out = null;
        // The main thread is identified by comparing against the main Looper's thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            out = scriptContext.execute(mainThreadRunner, symbolTable);
        } else {
            synchronized (workerRunner) {
                out = scriptContext.execute(workerRunner, symbolTable);
            }
        }

        // Reached only when the script completes without throwing.
        this.onStateChanged(PatchState.applied);
        return out;

    }

    @Override
    public Class getClassForPatch() {
        return this.classForPatch;
    }

    @Override
    public Method getMethodForPatch() {
        return this.methodForPatch;
    }

    @Override
    public void onStateChanged(PatchState patchState) {
        if (this.listener != null) {
            // The patch name is passed in the listener's patch-id position.
            this.listener.onPatchStateChanged(patchState, this.patchName, this.methodForPatch.getName());
        }
    }

    @Override
    public String toString() {
        return new StringBuilder("{Patch id:").append(patchId)
                .append("  class:").append(this.classForPatch)
                .append("  method:").append(this.methodForPatch).append("}").toString();
    }

}
