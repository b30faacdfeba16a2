/*
 * Evaluates a parsed syntax tree through one visit method per node kind, sharing an operand stack
 * and a map of named variables. Expression visits first visit their children, which push operands,
 * then pop the right operand before the left, unwrap any Accessor, and push one result. Statement
 * visits drive loops, branches, try/catch and calls, passing results back through return values
 * rather than the stack. Field and array-element references are pushed as Accessor objects so
 * assignments can write through them. Calls are described by node attributes and run by reflection
 * in execute, which pushes the call's return value.
 */
package io.evdezo.parser;

import app.util.StringBundleHelpers;
import io.evdezo.reflect.ReflectUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Visit return values carry control information: condition-like visits return a Boolean, catch
 * visits return the still-unhandled exception or null, and argument-list visits return their own
 * node for the calling visit to read.
 */
public class Interpreter implements NodeVisitor {

	public enum Mode {
		DEFAULT,
		DEBUG,
		TEST
	};

	/**
	 * Chooses how execute and the HickoryNode visit locate their target: CONSTRUCTOR builds an
	 * instance or array, CLASS uses a named class with no receiver, OBJECT and OBJECT_ARRAY take
	 * the receiver from a variable, and SUPER and SELF go to invokeSuper and invokeSelf.
	 */
	public enum CallType {
		CONSTRUCTOR,
		OBJECT,
		CLASS,
		SUPER,
		OBJECT_ARRAY,
		SELF
	}

	public Mode 						  mode;		// Modes can be "debug"
	/**
	 * Operand stack whose top is the list's front: push, addFirst and removeFirst all work there.
	 * Binary operators therefore pop the right operand first, because the left child was visited
	 * and pushed earlier.
	 */
	public LinkedList<Object> 			  stack;
	/**
	 * Variables keyed by name in insertion order. A value stored here may be an Accessor; reads
	 * unwrap it with get(), and setVariable writes through it instead of replacing it.
	 */
	public HashMap<String, Object>  	  variables;

	public Interpreter() {
		mode = Mode.DEFAULT;
		stack = new LinkedList<Object>();
		variables = new LinkedHashMap<String, Object>();
	}

	/**
	 * Lets the inner ArrayAccessor reach the enclosing interpreter's variables when it resolves
	 * index names.
	 */
	public static HashMap getVariablesOf(Interpreter interpreter) {
		return interpreter.variables;
	}

	public HashMap<String, Object> variables() {
		return variables;
	}

	public void push(Object value){
		stack.push(value);
	}

	public Object invokeSelf(String methodName, Class[] methodParamTypes, Object[] methodParamValues)
			throws Exception {
		return null;
	}


	public Object invokeSuper(String methodName, Class[] methodParamTypes, Object[] methodParamValues)
			throws Exception {
		return null;
	}

	/**
	 * Used for plain-name assignment targets by the BirchNode visit and by execute; going through
	 * setVariable means a name already bound to an Accessor receives the value through that
	 * Accessor.
	 */
	public void assignVariable(String id, Object value) throws IllegalAccessException{
		setVariable(id, value);	
	}

	/**
	 * Matches a JVM array class name: group 1 is the run of '[' (one per dimension), group 2 the
	 * first type character, group 3 the rest up to ';', and group 4 the optional ';'. For "[[I"
	 * the groups are "[[", "I", "" and none; for "[Ljava.lang.String;" they are "[", "L",
	 * "java.lang.String" and ";".
	 */
	public static Pattern ARRAY_PATTERN = Pattern.compile("([\\[]+)(.)([^;]*)(;)?");

	/**
	 * Builds an array of the named element class whose lengths come from the bracket text in size,
	 * such as "[2][n]". Each bracket holds an int literal or the name of a variable whose value,
	 * after unwrapping an Accessor, is an Integer. A null argument, or size without any '[',
	 * returns null, which execute takes to mean an ordinary constructor call rather than array
	 * creation.
	 */
	private Object createArray(String classname, String size) throws Exception {

		if(classname == null || size == null) {

			return null;
		}

		// Number of dimensions
		int firstIndex = size.indexOf('[');
		// First pass: counts the '[' characters so the dimension array can be sized; "[2][3]"
		// gives 2.
		int numDims = 0;

		if(firstIndex > -1) {

			while(firstIndex > -1) {

				numDims=numDims+1;
				firstIndex = size.indexOf('[', firstIndex+1);
			}
		}
		else {

			return null;
		}

		// Get dimension lengths
		firstIndex = size.indexOf('[');
		// Second pass fills the lengths in order; for "[2][3]" dimensions becomes {2, 3}.
		int[] dimensions = new int[numDims];
		int  currentDim = 0;

		// All dimensions until numbers end
		while(firstIndex > -1) {

			boolean isNum = false;
			int secondIndex = size.indexOf(']', firstIndex+1);

			// Look inside brackets for dimension)
			String sizeStr = "";
			// An empty pair such as "[]" skips parsing, leaving that length at 0 and isNum false.
			if(firstIndex+1 < secondIndex) {

				sizeStr = size.substring(firstIndex+1, secondIndex).trim();

				// We have a size
				try {
					dimensions[currentDim] = Integer.parseInt(sizeStr);
					isNum = true;
				}
				catch(NumberFormatException e) {

					// Maybe a variable ?
					Object vsize = variables().get(sizeStr);
					// A name that is absent from the variables or bound to null is an error. An
					// Accessor is read first, so a variable tied to a field or array element
					// supplies that element's current value.
					if(vsize == null) {

						throw new Exception(StringBundleHelpers.concatStrings("Bramble: No variable found with name ",sizeStr));
					}
					else if(vsize instanceof Accessor) {

						vsize = ((Accessor)vsize).get();
					}

					// Only an Integer counts as a length; a Long or String variable raises the
					// same error as a missing one.
					if (vsize instanceof Integer) {

						isNum = true;
						dimensions[currentDim] = (Integer)vsize;
					}
					else {

						throw new Exception(StringBundleHelpers.concatStrings("Bramble: No variable found with name ",sizeStr));
					}
				}
			}

			// So you chose not to give size? That means implict array creation without type is not supported
			if(!isNum && currentDim == 0) {

				// Only the first bracket must hold a size. A later empty bracket leaves its length
				// at 0, so "[2][]" yields an outer array of 2 empty inner arrays.
				if(numDims == 1) {

					throw new Exception(StringBundleHelpers.appendTwoStrings(new StringBuilder(), size,"-> Static initialization of arrays is not supported. Please provide a value for the dimension."));
				}
				else {

					throw new Exception(StringBundleHelpers.appendTwoStrings(new StringBuilder(), size,"-> Static initialization of arrays is not supported. Please provide and explicit value to the first dimension of the array."));
				}
			}

			firstIndex = size.indexOf('[',firstIndex+1);
			currentDim = currentDim+1;
		}

		Class type = ReflectUtils.classForName(classname);
		// Array.newInstance with an int[] of lengths nests one array level per entry, so {2, 3}
		// gives a 2 by 3 array of the element class.
		Object array = Array.newInstance(type, dimensions);

		return array;
	}

	/**
	 * Turns a list back into an array whose component type matches the array class classType,
	 * copying the elements in list order. execute uses it after running a list method on an array
	 * variable. The component class is derived from the JVM name that ARRAY_PATTERN splits.
	 */
	public static Object createTypedArray(List arrayDimensions, Class classType) throws ClassNotFoundException {

		Class primitiveClass = null;
		String className = null;

		// Is this stupid Java array of format "[[[[[[B"
		Matcher matcher = ARRAY_PATTERN.matcher(classType.getName());
		if(matcher.find()) {

			String dimensions = matcher.group(1);

			// Multi-dimensional array
			if(dimensions.length() > 1) {

				StringBuilder className2 = new StringBuilder(); 

				className2.append(dimensions.substring(1));		// Dimensions
				className2.append(matcher.group(2));			// Primitive datatype

				String grp = matcher.group(3); 
				if(grp != null && grp.length() > 0) className2.append(grp);

				grp = matcher.group(4); 
				if(grp != null && grp.length() > 0) className2.append(grp);

				className = className2.toString(); 
			}
			else {

				// A single '[' with one of the primitive codes Z, B, S, I, J, F, D or C maps
				// directly to the primitive class, which Class.forName cannot load by name.
				className = matcher.group(2);
				if(className.equals("Z")){

					primitiveClass = boolean.class;
				}
				else if(className.equals("B")){

					primitiveClass = byte.class;
				}
				else if(className.equals("S")){

					primitiveClass = short.class;
				}
				else if(className.equals("I")){

					primitiveClass = int.class;
				}
				else if(className.equals("J")){

					primitiveClass = long.class;
				}
				else if(className.equals("F")){

					primitiveClass = float.class;
				}
				else if(className.equals("D")){

					primitiveClass = double.class;
				}
				else if(className.equals("C")){

					primitiveClass = char.class;
				}
				else {

					// For an object array such as "[Ljava.lang.String;" the code character is 'L'
					// and the class name is group 3, "java.lang.String".
					className = matcher.group(3); 
				}
			}
		}
		// Only reached for non-primitive components; Class.forName throws ClassNotFoundException
		// if the name cannot be loaded.
		if(primitiveClass == null) primitiveClass = Class.forName(className); 

		// Create array with dimension size
		Object newInstance = Array.newInstance(primitiveClass, arrayDimensions.size());

		// Set values to elements
		for(int i = 0; i< arrayDimensions.size(); i++) {

			Object temp = arrayDimensions.get(i);
			// Array.set unwraps boxed values for primitive arrays; an element whose type does not
			// fit the component type throws IllegalArgumentException.
			Array.set(newInstance, i, temp);
		}
		return newInstance;
	}

	/**
	 * Brings two Numbers to one boxed type by reparsing their toString text: Double if either is a
	 * Double, else Float, else Long, else Integer. Returns null unless both are Numbers.
	 * Comparison visits fall back to it when compareTo rejects mixed types; Integer 3 against Long
	 * 3L becomes Long 3 and Long 3. A value whose text does not parse as the chosen type, such as
	 * "1.5" parsed as an Integer, throws NumberFormatException.
	 */
	public Object[] parseNumbers(Object lhs, Object rhs) {

		if(lhs instanceof Number && rhs instanceof Number) {

			Object[] nums = new Object[2];
			String lhsClass = lhs.getClass().getName();
			String rhsClass = rhs.getClass().getName();

			if(lhsClass.equals("java.lang.Double") || rhsClass.equals("java.lang.Double")) {

				nums[0] = Double.parseDouble( lhs.toString() );
				nums[1] = Double.parseDouble( rhs.toString() );
			}
			else if(lhsClass.equals("java.lang.Float") || rhsClass.equals("java.lang.Float")) {

				nums[0] = Float.parseFloat( lhs.toString() );
				nums[1] = Float.parseFloat( rhs.toString() );
			}
			else if(lhsClass.equals("java.lang.Long") || rhsClass.equals("java.lang.Long")) {

				nums[0] = Long.parseLong( lhs.toString() );
				nums[1] = Long.parseLong( rhs.toString() );
			}
			else {

				nums[0] = Integer.parseInt( lhs.toString() );
				nums[1] = Integer.parseInt( rhs.toString() );
			}
			return nums;
		}
		return null;
	}

	/**
	 * Has no behaviour of its own; children push whatever they push and nothing is returned.
	 */
	@Override
	public Object visit(SimpleNode node, Object data) throws Exception {
		
		node.acceptChildren(this, data);
		return null;
	}

	/**
	 * Subtraction. After unwrapping Accessors, a Character on either side gives a char difference,
	 * Double gives double, Long with Float gives double, then Float, Long and Integer follow, and
	 * Short or Byte give an Integer. 7 minus 2L gives Long 5, and 'c' minus 1 gives 99 - 1 = 98,
	 * the Character 'b'. Any other pair, such as two Strings, pushes nothing and returns null
	 * after both operands were popped.
	 */
	@Override
	public Object visit(SequoiaNode node, Object data) throws Exception {
		node.acceptChildren(this, data);

		// Right operand first: it was pushed last.
		Object rhs = stack.removeFirst();
		Object lhs = stack.removeFirst();

		if(rhs instanceof Accessor) {
			rhs = ((Accessor)rhs).get();
		}
		if(lhs instanceof Accessor) {
			lhs = ((Accessor)lhs).get();
		}

		if(lhs instanceof Character || rhs instanceof Character) {

			int res = toChar(lhs) - toChar(rhs);
			lhs = Character.valueOf((char)res);
		}
		else if(lhs instanceof Double || rhs instanceof Double) {

			double lhsValue = ((Number) lhs).doubleValue();
			double rhsValue = ((Number) rhs).doubleValue();

			lhs = Double.valueOf(lhsValue - rhsValue);	
		}
		else if(lhs instanceof Long && rhs instanceof Float) {

			double lhsValue = ((Number) lhs).doubleValue();
			double rhsValue = ((Number) rhs).doubleValue();

			lhs = Double.valueOf(lhsValue - rhsValue);	
		}
		else if(lhs instanceof Float && rhs instanceof Long) {

			double lhsValue = ((Number) lhs).doubleValue();
			double rhsValue = ((Number) rhs).doubleValue();

			lhs = Double.valueOf(lhsValue - rhsValue);	
		}
		else if(lhs instanceof Float || rhs instanceof Float) {

			float lhsValue = ((Number) lhs).floatValue();
			float rhsValue = ((Number) rhs).floatValue();

			lhs = Float.valueOf(lhsValue - rhsValue);
		}
		else if(lhs instanceof Long || rhs instanceof Long) {

			long lhsValue = ((Number) lhs).longValue();
			long rhsValue = ((Number) rhs).longValue();

			lhs = Long.valueOf(lhsValue - rhsValue);
		}
		else if(lhs instanceof Integer || rhs instanceof Integer) {

			int lhsValue = ((Number) lhs).intValue();
			int rhsValue = ((Number) rhs).intValue();

			lhs = Integer.valueOf(lhsValue - rhsValue);
		}
		else if(lhs instanceof Short || rhs instanceof Short) {

			int lhsValue = ((Number) lhs).shortValue();
			int rhsValue = ((Number) rhs).shortValue();

			lhs = Integer.valueOf(lhsValue - rhsValue);
		}
		else if(lhs instanceof Byte || rhs instanceof Byte) {

			int lhsValue = ((Number) lhs).byteValue();
			int rhsValue = ((Number) rhs).byteValue();

			lhs = Integer.valueOf(lhsValue - rhsValue);
		}
		else {
			return null;
		}

		stack.addFirst(lhs);
		return null;
	}

	@Override
	public Object visit(HollyNode node, Object data) throws Exception {
		node.acceptChildren(this, data);

		Object rhs=stack.removeFirst();

		if(rhs instanceof Accessor) {

			rhs = ((Accessor)rhs).get();
		}

		// Logical not: any value that is not a Boolean fails the cast with ClassCastException.
		Boolean lhs= ((Boolean)rhs).booleanValue()?false:true;
		stack.addFirst(lhs);
		return null;
	}

	/**
	 * Returns the node itself so the DogwoodNode visit can collect its attributes map as one
	 * action.
	 */
	@Override
	public Object visit(OliveNode node, Object data) throws Exception{
		node.acceptChildren(this, data);

		Object var = node.attributes.get("action");
		node.attributes.put("action", var);

		var = node.attributes.get("title");
		node.attributes.put("title", var);

		return node;
	}

	@Override
	public Object visit(AspenNode node, Object data) throws Exception{

		// Each catch returns null once it has handled the exception
		for(int i=0;i<node.getChildCount();i++) {

			// The caught exception arrives as data and is handed to every catch child in turn.
			// When no child returns null, data is returned unchanged, and the RowanNode visit
			// rethrows it.
			if(node.getChild(i).accept(this, data)==null) {

				data = null;
				break;
			}	
		}
		return data;
	}

	@Override
	public Object visit(TeakNode node, Object data) throws Exception {
		node.acceptChildren(this, data);

		Object rhs = stack.removeFirst();
		Object lhs = stack.removeFirst();
		Number t = null;

		if(rhs instanceof Accessor) {

			rhs = ((Accessor)rhs).get();
		}
		if(lhs instanceof Accessor) {

			lhs = ((Accessor)lhs).get();
		}

		// The operand types widen as in the other arithmetic nodes: whole numbers divide as whole
		// numbers, and a Long meeting a Float divides as doubles.
		if(lhs instanceof Double || rhs instanceof Double
				|| (lhs instanceof Long && rhs instanceof Float) || (lhs instanceof Float && rhs instanceof Long)) {

			double lhsValue = ((Number) lhs).doubleValue();
			double rhsValue = ((Number) rhs).doubleValue();

			// Floating division by zero gives Infinity or NaN instead of throwing; 7 / 2.0 gives
			// Double 3.5.
			t = Double.valueOf(lhsValue / rhsValue);
		}
		else if(lhs instanceof Float || rhs instanceof Float) {

			float lhsValue = ((Number) lhs).floatValue();
			float rhsValue = ((Number) rhs).floatValue();

			t = Float.valueOf(lhsValue / rhsValue);
		}
		else if(lhs instanceof Long || rhs instanceof Long) {

			// Whole-number division truncates toward zero and throws ArithmeticException on a zero
			// divisor; 7 / 2 gives 3 and -7 / 2 gives -3.
			t = Long.valueOf(((Number) lhs).longValue() / ((Number) rhs).longValue());
		}
		else {

			// Integer, Short and Byte operands all divide as int and produce an Integer.
			t = Integer.valueOf(((Number) lhs).intValue() / ((Number) rhs).intValue());
		}
		stack.addFirst(t);
		return null;
	}

	/**
	 * Unary minus. With an empty stack the operand is taken as 0. Double, Float and Long keep
	 * their type, while every other Number becomes an Integer, so Short 5 yields Integer -5. Int
	 * negation wraps, so Integer.MIN_VALUE stays unchanged.
	 */
	@Override
	public Object visit(SpruceNode node, Object data) throws Exception {

		node.acceptChildren(this, data);

		Object value = this.stack.size()>0 ? this.stack.removeFirst() : Integer.valueOf(0);
		if(value instanceof Accessor) {

			value = ((Accessor)value).get();
		}
		Number lhs = (Number) value;
		Number t = null;

		if(lhs instanceof Double){
			t = lhs.doubleValue()*-1;
		}
		else if(lhs instanceof Float){
			t = lhs.floatValue()*-1;
		}
		else if(lhs instanceof Long){
			t = lhs.longValue()*-1;
		}
		else {
			t = lhs.intValue()*-1;
		}
		this.stack.addFirst(t);

		return null;
	}

	/**
	 * Not-equal. Two Comparables are different when compareTo is non-zero. When compareTo rejects
	 * the pair, numeric operands are retried after parseNumbers, so Integer 1 and Long 1L compare
	 * equal and push false. Any other mismatched pair pushes false. Values that are not Comparable
	 * are compared by reference.
	 */
	@Override
	public Object visit(CherryNode node,Object data) throws Exception {
		node.acceptChildren(this, data);

		Object rhs = stack.removeFirst();
		Object lhs = stack.removeFirst();

		if(rhs instanceof Accessor) {

			rhs = ((Accessor)rhs).get();
		}
		if(lhs instanceof Accessor) {

			lhs = ((Accessor)lhs).get();
		}

		if(lhs instanceof Comparable && rhs instanceof Comparable) {

			try {

				lhs = !(((Comparable)lhs).compareTo(rhs)==0);
			}
			catch(Exception e) {

				try {

					Object[] nums = parseNumbers(lhs, rhs);
					if(nums != null) {

						lhs = !(((Comparable)nums[0]).compareTo(nums[1]) == 0);
					}
					else {

						lhs = false;
					}
				}
				catch(Exception e2){

					lhs = false;
				}
			}
		}
		else {

			lhs = (lhs != rhs);
		}
		stack.addFirst(lhs);
		return null;
	}

	/**
	 * Visits the CedarNode child first and the other child second, whatever their order in the
	 * tree. The second child must leave a Boolean on the stack; it is popped and returned rather
	 * than left there, so the caller can use it as a loop condition.
	 */
	@Override
	public Object visit(BaobabNode node, Object data) throws Exception {
		Node child0 = null;
		Node child1 = null;

		if(node.getChild(0).getClass().getName().equals(CedarNode.class.getName())){
			child0 = node.getChild(0);
			child1 = node.getChild(1);
		}
		else{
			child0 = node.getChild(1);
			child1 = node.getChild(0);
		}

		child0.accept(this, data);
		child1.accept(this, data);
		return (Boolean)stack.removeFirst();
	}

	/**
	 * Conditional: the non-Cedar child is evaluated first and must push a Boolean, and the
	 * CedarNode child runs only when that Boolean is true. Returning the condition lets a caller
	 * that loops while its child returns true behave as a while loop, and lets the HazelNode visit
	 * choose an alternative branch.
	 */
	@Override
	public Object visit(CypressNode node, Object data) throws Exception{
		Node child0 = null;
		Node child1 = null;

		if(node.getChild(0).getClass().getName().equals(CedarNode.class.getName())) {

			child0 = node.getChild(0);
			child1 = node.getChild(1);
		}
		else {

			child0 = node.getChild(1);
			child1 = node.getChild(0);
		}

		child1.accept(this, data);
		Boolean check = (Boolean) stack.removeFirst();
		if(check)
			child0.accept(this,data);

		return check;
	}

	/**
	 * Returns the variable map itself, not a copy, so the caller sees the live state after the
	 * children have run.
	 */
	@Override
	public Object visit(MapleNode node, Object data) throws Exception {
		node.acceptChildren(this, data);
		return variables();

	}

	/**
	 * A block: its statements run in child order, and it adds nothing to the stack of its own.
	 */
	@Override
	public Object visit(CedarNode node, Object data) throws Exception {
		node.acceptChildren(this, data);
		return null;
	}

	/**
	 * Addition. A String on either side wins over the numeric rules and concatenates, so "a" + 1
	 * gives "a1" and "x" + 'y' gives "xy"; a null operand appears as "null". A Character then
	 * gives a char sum, and numbers widen as in subtraction. Other pairs push nothing and return
	 * null.
	 */
	@Override
	public Object visit(RedwoodNode node, Object data) throws Exception {
		node.acceptChildren(this, data);

		Object rhs = stack.removeFirst();
		Object lhs = stack.removeFirst();

		if(rhs instanceof Accessor) {

			rhs = ((Accessor)rhs).get();
		}
		if(lhs instanceof Accessor) {

			lhs = ((Accessor)lhs).get();
		}

		if(lhs instanceof String || rhs instanceof String) {

			lhs = (""+lhs)+rhs;
		}
		else if(lhs instanceof Character|| rhs instanceof Character) {

			int res = toChar(lhs) + toChar(rhs);
			lhs = Character.valueOf((char)res);
		}
		else if(lhs instanceof Double || rhs instanceof Double) {

			double lhsValue = ((Number) lhs).doubleValue();
			double rhsValue = ((Number) rhs).doubleValue();

			lhs = Double.valueOf(lhsValue + rhsValue);
		}
		else {

			if(lhs instanceof Long && rhs instanceof Float) {

				double lhsValue = ((Number) lhs).doubleValue();
				double rhsValue = ((Number) rhs).doubleValue();

				lhs = Double.valueOf(lhsValue + rhsValue);
			}
			else if(lhs instanceof Float && rhs instanceof Long) {

				double lhsValue = ((Number) lhs).doubleValue();
				double rhsValue = ((Number) rhs).doubleValue();

				lhs = Double.valueOf(lhsValue + rhsValue);
			}
			else if(lhs instanceof Float || rhs instanceof Float) {

				float lhsValue = ((Number) lhs).floatValue();
				float rhsValue = ((Number) rhs).floatValue();

				lhs = Float.valueOf(lhsValue + rhsValue);
			}
			else if(lhs instanceof Long || rhs instanceof Long) {

				long lhsValue = ((Number) lhs).longValue();
				long rhsValue = ((Number) rhs).longValue();

				lhs = Long.valueOf(lhsValue + rhsValue);
			}
			else if(lhs instanceof Integer || rhs instanceof Integer) {

				int lhsValue = ((Number) lhs).intValue();
				int rhsValue = ((Number) rhs).intValue();

				lhs = Integer.valueOf(lhsValue + rhsValue);
			}
			else if(lhs instanceof Short || rhs instanceof Short) {

				int lhsValue = ((Number) lhs).shortValue();
				int rhsValue = ((Number) rhs).shortValue();

				lhs = Integer.valueOf(lhsValue + rhsValue);
			}
			else if(lhs instanceof Byte || rhs instanceof Byte) {

				int lhsValue = ((Number) lhs).byteValue();
				int rhsValue = ((Number) rhs).byteValue();

				lhs = Integer.valueOf(lhsValue + rhsValue);
			}
			else {
				return null;
			}
		}
		stack.addFirst(lhs);
		return null;
	}

	/**
	 * Multiplication with the same widening as subtraction. int and long results wrap on overflow,
	 * so Integer 65536 * 65536 gives 0. Non-numeric pairs push nothing and return null.
	 */
	@Override
	public Object visit(SycamoreNode node, Object data) throws Exception {
		node.acceptChildren(this, data);

		Object rhs = stack.removeFirst();
		Object lhs = stack.removeFirst();

		if(rhs instanceof Accessor) {

			rhs = ((Accessor)rhs).get();
		}
		if(lhs instanceof Accessor) {

			lhs = ((Accessor)lhs).get();
		}

		if(lhs instanceof Double || rhs instanceof Double) {

			double lhsValue = ((Number) lhs).doubleValue();
			double rhsValue = ((Number) rhs).doubleValue();

			lhs = Double.valueOf(lhsValue * rhsValue);
		}
		else if(lhs instanceof Long && rhs instanceof Float) {

			double lhsValue = ((Number) lhs).doubleValue();
			double rhsValue = ((Number) rhs).doubleValue();

			lhs = Double.valueOf(lhsValue * rhsValue);
		}
		else if(lhs instanceof Float && rhs instanceof Long) {

			double lhsValue = ((Number) lhs).doubleValue();
			double rhsValue = ((Number) rhs).doubleValue();

			lhs = Double.valueOf(lhsValue * rhsValue);
		}
		else if(lhs instanceof Float || rhs instanceof Float) {

			float lhsValue = ((Number) lhs).floatValue();
			float rhsValue = ((Number) rhs).floatValue();

			lhs = Float.valueOf(lhsValue * rhsValue);
		}
		else if(lhs instanceof Long || rhs instanceof Long) {

			long lhsValue = ((Number) lhs).longValue();
			long rhsValue = ((Number) rhs).longValue();

			lhs = Long.valueOf(lhsValue * rhsValue);
		}
		else if(lhs instanceof Integer || rhs instanceof Integer) {

			int lhsValue = ((Number) lhs).intValue();
			int rhsValue = ((Number) rhs).intValue();

			lhs = Integer.valueOf(lhsValue * rhsValue);
		}
		else if(lhs instanceof Short || rhs instanceof Short) {

			int lhsValue = ((Number) lhs).shortValue();
			int rhsValue = ((Number) rhs).shortValue();

			lhs = Integer.valueOf(lhsValue * rhsValue);
		}
		else if(lhs instanceof Byte || rhs instanceof Byte) {

			int lhsValue = ((Number) lhs).byteValue();
			int rhsValue = ((Number) rhs).byteValue();

			lhs = Integer.valueOf(lhsValue * rhsValue);
		}
		else {
			return null;
		}

		stack.addFirst(lhs);
		return null;
	}

	/**
	 * Remainder with the same widening. The sign follows the dividend, so -7 % 3 gives -1. A
	 * whole-number zero divisor throws ArithmeticException, while a floating one gives NaN.
	 */
	@Override
	public Object visit(WalnutNode node, Object data) throws Exception {
		node.acceptChildren(this, data);

		Object rhs = stack.removeFirst();
		Object lhs = stack.removeFirst();

		if(rhs instanceof Accessor) {

			rhs = ((Accessor)rhs).get();
		}
		if(lhs instanceof Accessor) {

			lhs = ((Accessor)lhs).get();
		}

		if(lhs instanceof Double || rhs instanceof Double) {

			double lhsValue = ((Number) lhs).doubleValue();
			double rhsValue = ((Number) rhs).doubleValue();

			lhs = Double.valueOf(lhsValue % rhsValue);
		}
		else if(lhs instanceof Long && rhs instanceof Float) {

			double lhsValue = ((Number) lhs).doubleValue();
			double rhsValue = ((Number) rhs).doubleValue();

			lhs = Double.valueOf(lhsValue % rhsValue);
		}
		else if(lhs instanceof Float && rhs instanceof Long) {

			double lhsValue = ((Number) lhs).doubleValue();
			double rhsValue = ((Number) rhs).doubleValue();

			lhs = Double.valueOf(lhsValue % rhsValue);
		}
		else if(lhs instanceof Float || rhs instanceof Float) {

			float lhsValue = ((Number) lhs).floatValue();
			float rhsValue = ((Number) rhs).floatValue();

			lhs = Float.valueOf(lhsValue % rhsValue);
		}
		else if(lhs instanceof Long || rhs instanceof Long) {

			long lhsValue = ((Number) lhs).longValue();
			long rhsValue = ((Number) rhs).longValue();

			lhs = Long.valueOf(lhsValue % rhsValue);
		}
		else if(lhs instanceof Integer || rhs instanceof Integer) {

			int lhsValue = ((Number) lhs).intValue();
			int rhsValue = ((Number) rhs).intValue();

			lhs = Integer.valueOf(lhsValue % rhsValue);
		}
		else if(lhs instanceof Short || rhs instanceof Short) {

			int lhsValue = ((Number) lhs).shortValue();
			int rhsValue = ((Number) rhs).shortValue();

			lhs = Integer.valueOf(lhsValue % rhsValue);
		}
		else if(lhs instanceof Byte || rhs instanceof Byte) {

			int lhsValue = ((Number) lhs).byteValue();
			int rhsValue = ((Number) rhs).byteValue();

			lhs = Integer.valueOf(lhsValue % rhsValue);
		}
		else {
			return null;
		}

		stack.addFirst(lhs);
		return null;
	}

	@Override
	public Object visit(RowanNode node, Object data) {

		try {

			// A try statement has at most one body and one AspenNode catch list; the catch list
			// may be either child.
			if(node.getChildCount()>2) {
				throw new Exception("More than two child elements for try-catch statement");
			}

			Node tryNode = null;
			Node catchNode = null;

			if(node.getChild(0).getClass().getName().equals(AspenNode.class.getName())) {

				tryNode = node.getChild(1);
				catchNode = node.getChild(0);
			} else {

				tryNode = node.getChild(0);
				catchNode = node.getChild(1);
			}

			Throwable error = null;

			try {

				tryNode.accept(this, data);
			}
			catch (Throwable e) {

				// Reflective calls wrap the thrown exception, for example in
				// InvocationTargetException, so the cause is used when present. Catch clauses then
				// test the exception the called code actually threw.
				error = e;

				Throwable cause = e.getCause();
				if(cause != null) {

					error = cause;
				}
				error.printStackTrace();
			}
			if(error != null) {

				// The catch list returns null once a clause has handled the error; a non-null
				// return is the same error and is rethrown to enclosing statements.
				Throwable t = (Throwable) catchNode.accept(this, error);
				if(t != null) {
					throw t;
				}
			}
			return null;
		}
		catch (Throwable t) {

			// Lets checked throwables leave this visit, which declares no exceptions.
			throw rethrow(t);
		}
	}

	/**
	 * Reference to one element of a possibly nested array. It is an inner class so that index
	 * names can be resolved against the enclosing interpreter's variables at construction time.
	 */
	public class ArrayAccessor implements Accessor {

		/**
		 * Outermost array; get and set walk down from here one index at a time.
		 */
		public Object array;
		public Class  arrayClass;
		// The indices of the access. E.g. array[1][2][3] -> 1,2,3
		public ArrayList<Integer> indices;	

		// Create a new array accessor
		// @param targetArray The array to access
		// @param clazz The class of the array
		// @param indicesStr The index expression, e.g. [1][i]
		public ArrayAccessor(Object targetArray, Class clazz, String indicesStr) throws Exception {

			// Each bracket pair must hold an int literal or the name of a variable holding an
			// Integer, directly or through an Accessor. "[1][i]" with i bound to 2 gives indices
			// 1, 2. An empty bracket, an unknown name, a non-Integer value, or text with no '[' at
			// all ends parsing with indicesFound false and raises "Bad access". Indices are fixed
			// here, so later changes to i do not move the reference.
			array = targetArray;
			arrayClass = clazz;
			indices = new ArrayList<Integer>();

			int indicesStart=0, indicesEnd=0;
			// Whether the last index could be resolved
			boolean indicesFound = false;

			// Get all indices
			indicesStart = indicesStr.indexOf('[');
			while(indicesStart > -1) {

				indicesEnd = indicesStr.indexOf(']', indicesStart+1);

				if(indicesStart+1 < indicesEnd) {

					String indexValue = indicesStr.substring(indicesStart+1, indicesEnd).trim();
					if(indexValue.length() > 0) {

						try {

							indices.add(Integer.parseInt(indexValue));
							indicesFound = true;
						}
						catch(NumberFormatException e) {

							// Maybe a variable ?
							Object vindex = getVariablesOf(Interpreter.this).get(indexValue);
							if(vindex == null) {

								indicesFound = false;
								break;
							}

							if(vindex instanceof Accessor) {

								vindex = ((Accessor)vindex).get();
							}
							if(vindex instanceof Integer) {

								indices.add((Integer)vindex);
								indicesFound = true;
							}
							else {

								indicesFound = false;
								break;
							}
						}
					}
					else {

						indicesFound = false;
						break;
					}
				}
				else {

					indicesFound = false;
					break;
				}
				indicesStart = indicesStr.indexOf('[',indicesStart+1);
			}
			if(!indicesFound) {

				throw new Exception(StringBundleHelpers.concatStrings("Bad access to the array ",indicesStr));
			}
		}

		@Override
		public Object get() {

			Object temp = array;

			// Array.get boxes primitive elements; an index out of range throws
			// ArrayIndexOutOfBoundsException.
			for(int i=0;i<indices.size();i++){

				temp = Array.get(temp, indices.get(i));
			}
			return temp;
		}

		@Override
		public void set(Object value) {

			Object temp = array;

			// Walks all but the last index so only the innermost element is replaced: for indices
			// 1, 2 it fetches array[1] and sets its element 2.
			for(int i=0;i<indices.size()-1;i++){

				temp = Array.get(temp, indices.get(i));
			}
			Array.set(temp, indices.get(indices.size()-1), value);	
		}
	}

	/**
	 * Reference to a field read and written by reflection. The names "class", and "length" on an
	 * array target, are handled without a Field. target is null for static access.
	 */
	static public class FieldAccessor implements Accessor {

		// Kind of access: the array length, the class itself or a real field
		public enum FieldKind { LENGTH, CLASS, ACTUAL_FIELD }

		// Used by the field
		public Field 		  field;
		public Object		  target;
		public Class  		  targetClass;
		public FieldKind	  kind; 

		// Create a new field accessor
		// @param target The target of the field
		// @param clazz The holding class of the field
		// @param name The name of the field
		public FieldAccessor(Object target, Class clazz, String name) throws Exception {

			kind = FieldKind.ACTUAL_FIELD;
			this.target = target;
			this.targetClass = clazz;

			if(name.equals("class")) {

				kind = FieldKind.CLASS;
			}
			else if(target != null && target.getClass().isArray() && name.equals("length")) {

				kind = FieldKind.LENGTH;
			}
			else {

				field = findField(name, clazz);
				if(field == null) {

					throw new Exception("No field found with name " + name + " or field with name " + name + " is not accessable in the class "+clazz.getName());
				}
			}

		}

		/**
		 * Searches the fields declared by clz at any visibility, then each superclass in turn. The
		 * first match from the most-derived class wins, so a subclass field hides a superclass
		 * field with the same name. Returns null when no class in the chain declares it.
		 */
		private Field findField(String name, Class clz){

			Field field = null;

			Field[] fields = clz.getDeclaredFields();
			for(int i=0;i<fields.length;i++){

				if(fields[i].getName().equals(name)){
					return fields[i];
				}
			}

			clz = clz.getSuperclass();
			if(clz != null){

				field = findField(name, clz);
			}

			return field;
		}

		@Override
		public Object get() throws IllegalAccessException {

			if(kind==FieldKind.LENGTH){

				// ReflectUtils.arrayLength supplies the length of the array held in target.
				return ReflectUtils.arrayLength(target);
			}
			else if(kind==FieldKind.CLASS){

				// Returns the class passed to the constructor, which for static access is the
				// named class rather than the target's runtime class.
				return targetClass;
			}
			field.setAccessible(true);
			return field.get(target);
		}

		/**
		 * Makes the field accessible before writing. For a final field it first tries to clear
		 * FINAL in the Field object's own modifiers, and any failure of that attempt is ignored.
		 */
		@Override
		public void set(Object value) throws IllegalAccessException {

			field.setAccessible(true);
			boolean isFinal=false;
			try {
				// This code permits us to set final fields
				isFinal = Modifier.isFinal(field.getModifiers());
				if(isFinal) {

					Field modifiersField = Field.class.getDeclaredField( "modifiers" );
				    if(modifiersField !=null){

				        modifiersField.setAccessible(true);
				        modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
				    }
				}
			}
			catch(Exception e) {
				// Ignore. This operation is not essential. Continue processing
			}
			try {

				field.set(target, value);
			}
			catch(IllegalAccessException e) {

				e.printStackTrace();

				// Failures on final fields are not rethrown
				if(!isFinal) throw e;
			}
		}

		@Override
		public String toString() {
			try {
				// Shows the target and the current value separated by a tab, or the field's
				// description when reading fails.
				return this.target.toString()+'\t'+this.get();
			}
			catch(Exception e) {
				return this.target.toString()+'\t'+this.field.toString();
			}
		}
	};

	/**
	 * Read/write handle stored on the stack or in the variables. Visits that consume operands call
	 * get() before using a value, and assignment calls set().
	 */
	static public interface Accessor {

		public Object get() throws IllegalAccessException;
		public void set(Object value) throws IllegalAccessException;
	}

	/**
	 * Expands $#function(argument) forms inside string literals against the variable map.
	 */
	static public class StringFormatter {

		/**
		 * Length of the "$#" marker that precedes each function name.
		 */
		public static final int PREFIX_LENGTH = 2;

		/**
		 * "char" turns a decimal code into that character, so $#char(65) becomes "A"; text that is
		 * not an int throws NumberFormatException. "var" is replaced by the variable's toString.
		 * An unknown function or a variable that is missing or null leaves the original text, held
		 * in input, unchanged.
		 */
		private String resolve(String function, String innerStr, String input, HashMap<String, Object> variables){

			String args;

			args=input;
			if(function.equals("char")){
				args = ""+(char)Integer.parseInt(innerStr);
			}
			else if(function.equals("var")){

				Object content = variables.get(innerStr);
				if(content != null){

					args = content.toString();
				}
			}
			return args;
		}

		// Replaces $#function(argument) expressions
		public String format(String str, HashMap<String, Object> variables) {

			// Finds "$#", then the first '(' after it, then the matching ')', counting nested
			// parentheses. For "x=$#var(n)!" with n = 5, the marker is at 2, '(' at 7 and ')' at
			// 9; input is "$#var(n)", function "var", argument "n", and the result is "x=5!". The
			// search resumes at 9 + (1 - 8) = 2, the last character of the replacement. An
			// unchanged replacement resumes at its ')'. A marker with no '(' or no matching ')'
			// stops expansion there, leaving the rest as written.
			StringBuilder sb = new StringBuilder(str);
			int pos = -1;

			while(true){

				int functionIndex = sb.indexOf("$#",pos);
				if(functionIndex != -1){

					int offset = sb.indexOf("(", functionIndex);
					if(offset != -1){

						int depth = 0;
						int pos1 = offset+1;

						while(true) {

							if(pos1 < sb.length()) {

								char c = sb.charAt(pos1);
								if(c == ')') {

									if(depth==0) {
										break;
									}
									depth--;
								}
								else if(c == '(') {

									depth++;
								}
								pos1++;
							}
							else {

								pos1 = -1;
								break;
							}
						}

						if(pos1 != -1){

							int endIndex = pos1+1;
							String input = sb.substring(functionIndex, endIndex);
							String function = sb.substring(functionIndex+StringFormatter.PREFIX_LENGTH,offset);
							String innerStr = sb.substring(offset+1,pos1);
							String args = resolve(function, innerStr, input, variables);

							sb.replace(functionIndex, endIndex, args);
							pos = pos1 + (args.length()-input.length());
						}
						else {

							break;
						}
					}
					else {

						break;
					}
				}
				else {

					break;
				}
			}

			return sb.toString();
		}
	};

	@Override
	public Object visit(BeechNode node, Object data) throws Exception {

		try {

			String className = (String)node.attributes.get("classname");
			// The first and last characters of the stored class name are dropped before loading,
			// and the name must be fully qualified for Class.forName.
			Class excpClass = Class.forName(className.substring(1,className.length()-1));

			// Matches the caught exception or any subclass of it. A non-matching clause returns
			// data unchanged, so the AspenNode visit tries the next clause.
			if(excpClass.isInstance(data)) {

				String varName = (String) node.attributes.get("vn");

				// We add the catches data to a variable
				if(varName == null) {

					// With no variable name given, the exception is still bound, under "$#e".
					varName = "$#e";
				}
				this.setVariable(varName, data);

				// Interpret all statements inside this catch
				node.acceptChildren(this, data);

				// The data is handled. So further catches will not be processed and set the data to null
				data = null;
			}
		}
		catch(ClassNotFoundException e) {

			// An unknown exception class does not match
		}
		return data;
	}

	@Override
	public Object visit(MagnoliaNode node,Object data) throws Exception {

		// Each child is expected to push exactly one value, so popping getChildCount values
		// collects the arguments.
		node.acceptChildren(this, data);
		ArrayList<Object> parameters = new ArrayList<Object>(node.getChildCount());

		//Get all parameters
		for(int i = 0; i < node.getChildCount(); i++) {

			Object parameter = stack.removeFirst();
			if(parameter instanceof Accessor) {

				parameter = ((Accessor)parameter).get();
			}
			// Inserting at the front restores source order: pushes a, b, c are popped as c, b, a
			// and stored as [a, b, c].
			parameters.add(0, parameter);
		}
		// Argument values are stored for the LaurelNode visit, which reads them from the returned
		// node.
		node.attributes.put("value", parameters);
		return node;
	}

	@Override
	public Object visit(MulberryNode node, Object data) throws Exception {

		// Same collection as for argument values, but the results are parameter type names, stored
		// under "datatype" for resolveParamTypes.
		node.acceptChildren(this, data);
		ArrayList<Object> parameters = new ArrayList<Object>(node.getChildCount());

		//Get all parameters
		for(int i = 0; i < node.getChildCount(); i++) {

			Object parameter = stack.removeFirst();
			if(parameter instanceof Accessor) {

				parameter = ((Accessor)parameter).get();
			}

			parameters.add(0, parameter);
		}
		node.attributes.put("datatype", parameters);

		return node;
	}

	@Override
	public Object visit(WillowNode node, Object data) throws Exception {

		node.acceptChildren(this, data);
		String name = (String)node.attributes.get("name");
		// Pushes the name itself, not its value; the BirchNode visit treats a non-Accessor target
		// as a variable name.
		stack.addFirst(name);
		return null;
	}

	@Override
	public Object visit(LarchNode node, Object data) throws Exception {

		node.acceptChildren(this, data);

		String id = (String)node.attributes.get("name");
		// An undefined name pushes null rather than failing. A stored Accessor is read now, and a
		// failed read is printed and pushes null.
		Object value = variables.get(id);

		if(value != null && value instanceof Accessor) {

			Accessor accessor = ((Accessor)value);

			try { value = accessor.get(); } catch (IllegalAccessException ex) {
				ex.printStackTrace();value=null;}
		}

		this.stack.addFirst(value);
		return null;
	}

	@Override
	public Object visit(HickoryNode node, Object data) throws Exception {

		node.acceptChildren(this, data);

		// Builds a field or array-element reference and pushes it unread, so it can serve as
		// either a read or an assignment target. For OBJECT_ARRAY, "mn" holds index text such as
		// "[0][i]" rather than a field name.
		String fieldName = (String)node.attributes.get("mn");
		String variableName = (String)node.attributes.get("or");
		String classname = (String)node.attributes.get("cl");
		CallType type = (CallType)node.attributes.get("type");
		if(type == null) {

			// Without a call type the access is static, on the class named by "cl".
			type = CallType.CLASS;
		}

		Class clazz;
		if(type != CallType.CLASS && (classname == null || "".equals(classname))) {

			clazz = null;
		}
		else {

			clazz = ReflectUtils.classForName(classname);
		}

		Object target;
		if(type != CallType.OBJECT && type != CallType.OBJECT_ARRAY) {

			target = null;
		}
		else {

			// A receiver name missing from the variables fails with a NullPointerException naming
			// the field; a name that is present but bound to null fails later, at
			// target.getClass(), if no class was given.
			if(!variables().containsKey(variableName)) {

				throw new NullPointerException(StringBundleHelpers.concatThreeStrings("Attempt to access '", fieldName, "' on a null object reference "));
			}
			target = variables().get(variableName);
			if(clazz == null) {

				clazz = target.getClass();
			}
		}

		push(type == CallType.OBJECT_ARRAY ? new ArrayAccessor(target, clazz, fieldName) : new FieldAccessor(target, clazz, fieldName));
		return null;
	}

	@Override
	public Object visit(BirchNode node, Object data) throws Exception {

		node.acceptChildren(this, data);

		// Value first, then the target that the first child pushed before it.
		Object value = stack.removeFirst();
		Object target = stack.removeFirst();

		if(value instanceof Accessor) {

			value = ((Accessor)value).get();
		}
		// An Accessor target writes through to the field or array element; otherwise the target is
		// a variable name.
		if(target instanceof Accessor) {

			((Accessor)target).set(value);
		}
		else {

			assignVariable((String)target, value);
		}
		return null;
	}

	@Override
	public Object visit(AlderNode node, Object data) throws Exception {

		node.acceptChildren(this, data);

		Object value = node.attributes.get("value");
		if(value instanceof String) {

			// String literals are expanded on every evaluation, so a $#var reference inside a loop
			// picks up the variable's current value.
			value = formatString((String)value);
		}
		stack.addFirst(value);
		// The value is both pushed and returned, so a caller may read it either way.
		return value;
	}

	@Override
	public Object visit(PineNode node, Object data) throws Exception {

		while((Boolean)node.getChild(0).accept(this,data));

		return null;
	}

	@Override
	public Object visit(PoplarNode node, Object data) throws Exception {

		while((Boolean)node.getChild(0).accept(this,data));

		return null;
	}

	@Override
	public Object visit(JuniperNode node, Object data) throws Exception {

		return node.acceptChildren(this, data);
	}

	@Override
	public Object visit(OakNode node, Object data) throws Exception {

		node.acceptChildren(this, data);
		return null;
	}

	@Override
	public Object visit(LindenNode node, Object data) throws Exception {

		node.acceptChildren(this, data);
		return null;
	}

	@Override
	public Object visit(ElmNode node, Object data) throws Exception{

		// Children are sorted by kind, not position: the LindenNode runs once first, the
		// JuniperNode is the condition, any other child is the body, and the OakNode runs after
		// the body. If several children share a kind, the last one wins.
		SimpleNode first0=null, second=null, first=null;
		SimpleNode thirdinroot=null;

		for(int i=0;i<node.getChildCount();i++) {

			SimpleNode child=(SimpleNode)node.getChild(i);
			if(LindenNode.class.getName().equals(child.getClass().getName())) {

				first0=child;
			}
			else if(OakNode.class.getName().equals(child.getClass().getName())) {

				first=child;
			}
			else if(JuniperNode.class.getName().equals(child.getClass().getName())) {

				second=child;
			}
			else {

				thirdinroot=child;
			}
		}
		if(first0!=null) {

			first0.accept(this, data);
		}

		if(second!=null) {

			// Each pass evaluates the condition, which must push a Boolean, then the body, then
			// the OakNode child. Trace with init i = 0, condition i < 2 and update i++: conditions
			// 0 and 1 are true and run body and update, and the third condition at 2 ends the
			// loop. Without a JuniperNode child only the LindenNode child runs.
			while(true) {

				second.accept(this, data);
				if(!((Boolean)this.stack.removeFirst())) {

					break;
				}
				if(thirdinroot!=null) {

					thirdinroot.accept(this, data);
				}
				if(first!=null) {

					first.accept(this, data);
				}
			}
		}

		return null;
	}

	@Override
	public Object visit(HazelNode node, Object data) throws Exception {
		// At most a CypressNode and one alternative branch are allowed; when the CypressNode is
		// not first it is taken to be second.
		if(node.getChildCount()>2){
			throw new Exception("More than two child elements found for if-else statement");
		}

		Node condition = null;
		Node processStatement = null;

		if(node.getChild(0).getClass().getName().equals(CypressNode.class.getName())){
			condition = node.getChild(0);
			if(node.getChildCount()>1){
				processStatement = node.getChild(1);
			}
		}
		else{
			condition = node.getChild(1);
			processStatement = node.getChild(0);
		}
		// The CypressNode visit runs its own branch when the condition holds and returns the
		// condition, so the other child runs only when it was false.
		boolean conditionTrue = (Boolean)condition.accept(this,data);
		if(!conditionTrue && processStatement!=null)
			processStatement.accept(this, data);
		return null;
	}

	/**
	 * Equality. Identical references, including two nulls, are equal. Two Comparables are equal
	 * when compareTo is 0, and a mixed numeric pair is retried after parseNumbers, so Integer 1
	 * and Double 1.0 become 1.0 and 1.0 and compare equal. Any other pair, including distinct
	 * non-Comparable objects, gives false, because equals is never called.
	 */
	@Override
	public Object visit(ChestnutNode node, Object data) throws Exception {
		node.acceptChildren(this, data);

		Object rhs = stack.removeFirst();
		Object lhs = stack.removeFirst();

		if(rhs instanceof Accessor) {

			rhs = ((Accessor)rhs).get();
		}
		if(lhs instanceof Accessor) {

			lhs = ((Accessor)lhs).get();
		}

		Boolean result = false;
		if(lhs == rhs) {

			result = true;
		}
		else if(lhs instanceof Comparable && rhs instanceof Comparable) {

			try {

				result = ((Comparable)lhs).compareTo(rhs)==0;
			}
			catch(Exception e) {

				try {

					Object[] nums = parseNumbers(lhs, rhs);
					result = nums != null && ((Comparable)nums[0]).compareTo(nums[1]) == 0;
				}
				catch(Exception e2){

					result = false;
				}
			}
		}
		stack.addFirst(result);
		return null;
	}

	/**
	 * Greater-or-equal. Non-Comparable operands, including null, push false. When compareTo
	 * rejects mixed types, numbers are retried after parseNumbers, and any other failure pushes
	 * false.
	 */
	@Override
	public Object visit(PalmNode node, Object data) throws Exception {
		node.acceptChildren(this, data);

		Object rhs = stack.removeFirst();
		Object lhs = stack.removeFirst();

		if(rhs instanceof Accessor) {

			rhs = ((Accessor)rhs).get();
		}
		if(lhs instanceof Accessor) {

			lhs = ((Accessor)lhs).get();
		}

		if(lhs instanceof Comparable && rhs instanceof Comparable) {

			try {

				stack.addFirst(((Comparable)lhs).compareTo(rhs) >= 0);
			}
			catch(Exception e) {

				try {

					Object[] nums = parseNumbers(lhs, rhs);
					if(nums != null) {

						stack.addFirst(((Comparable)nums[0]).compareTo(nums[1]) >= 0);
					}
					else {

						stack.addFirst(false);
					}
				}
				catch(Exception e2){

					stack.addFirst(false);
				}
			}
		}
		else {

			stack.addFirst(false);
		}
		return null;
	}

	/**
	 * Strictly greater, with the same fallbacks as the PalmNode visit: mixed numbers go through
	 * parseNumbers, and anything else pushes false.
	 */
	@Override
	public Object visit(LocustNode node, Object data) throws Exception {
		node.acceptChildren(this, data);

		Object rhs = stack.removeFirst();
		Object lhs = stack.removeFirst();

		if(rhs instanceof Accessor) {

			rhs = ((Accessor)rhs).get();
		}
		if(lhs instanceof Accessor) {

			lhs = ((Accessor)lhs).get();
		}

		if(lhs instanceof Comparable && rhs instanceof Comparable) {

			try {

				stack.addFirst(((Comparable)lhs).compareTo(rhs) > 0);
			}
			catch(Exception e) {

				try {

					Object[] nums = parseNumbers(lhs, rhs);
					if(nums != null) {

						stack.addFirst(((Comparable)nums[0]).compareTo(nums[1]) > 0);
					}
					else {

						stack.addFirst(false);
					}
				}
				catch(Exception e2){

					stack.addFirst(false);
				}
			}
		}
		else {

			stack.addFirst(false);
		}
		return null;
	}

	@Override
	public Object visit(HawthornNode node, Object data) throws Exception {
		node.acceptChildren(this, data);

		Object rhs = stack.removeFirst();
		Object lhs = stack.removeFirst();

		if(rhs instanceof Accessor) {

			rhs = ((Accessor)rhs).get();
		}
		if(lhs instanceof Accessor) {

			lhs = ((Accessor)lhs).get();
		}

		// Less-or-equal. Unlike the sibling comparisons there is no Comparable test first: a
		// non-Comparable left operand makes the cast throw, which lands in the same parseNumbers
		// fallback and then pushes false.
		try {

			stack.addFirst(((Comparable)lhs).compareTo(rhs) <= 0);
		}
		catch(Exception e) {

			try {

				Object[] nums = parseNumbers(lhs, rhs);
				if(nums != null) {

					stack.addFirst(((Comparable)nums[0]).compareTo(nums[1]) <= 0);
				}
				else {

					stack.addFirst(false);
				}
			}
			catch(Exception e2){

				stack.addFirst(false);
			}
		}
		return null;
	}

	@Override
	public Object visit(ElderNode node, Object data) throws Exception {
		node.acceptChildren(this, data);

		Object rhs = stack.removeFirst();
		Object lhs = stack.removeFirst();

		if(rhs instanceof Accessor) {

			rhs = ((Accessor)rhs).get();
		}
		if(lhs instanceof Accessor) {

			lhs = ((Accessor)lhs).get();
		}

		// Strictly less, with the same fallbacks as the other ordering comparisons.
		if(lhs instanceof Comparable && rhs instanceof Comparable) {

			try {

				stack.addFirst(((Comparable)lhs).compareTo(rhs) < 0);
			}
			catch(Exception e) {

				try {

					Object[] nums = parseNumbers(lhs, rhs);
					if(nums != null) {

						stack.addFirst(((Comparable)nums[0]).compareTo(nums[1]) < 0);
					}
					else {

						stack.addFirst(false);
					}
				}
				catch(Exception e2){

					stack.addFirst(false);
				}
			}
		}
		else {

			stack.addFirst(false);
		}
		return null;
	}

	@Override
	public Object visit(YewNode node, Object data) throws Exception {

		// Short-circuit and: only the left child is evaluated first. When it is true, the right
		// child runs and its pushed value becomes the result, possibly still an Accessor; when it
		// is false, false is pushed and the right child never runs.
		node.getChild(0).accept(this, data);

		Object lhs = stack.removeFirst();
		Boolean check = (Boolean)(lhs instanceof Accessor ? ((Accessor)lhs).get() : lhs);
		if(check) {

			node.getChild(1).accept(this, data);
		}
		else {

			stack.addFirst(check);
		}
		return null;
	}

	@Override
	public Object visit(AcaciaNode node, Object data) throws Exception {

		// Short-circuit or: the right child runs only when the left is false, and its pushed value
		// stands as the result; a true left pushes true without visiting the right.
		node.getChild(0).accept(this, data);

		Object lhs = stack.removeFirst();
		Boolean check = (Boolean)(lhs instanceof Accessor ? ((Accessor)lhs).get() : lhs);
		if(!check) {

			node.getChild(1).accept(this, data);
		}
		else {

			stack.addFirst(check);
		}
		return null;
	}

	@Override
	public Object visit(LaurelNode node, Object data) throws Exception {	

		// Children run with null data. Argument-list nodes return themselves and their collected
		// values and type names are copied onto this node. A child that pushes a value instead
		// leaves it on the stack, where execute takes it as the receiver when "ol" is set.
		for(int i=0;i<node.getChildCount();i++) {

			Object object = node.getChild(i).accept(this, null);
			if(object != null) {

				if(object instanceof MagnoliaNode) {

					node.attributes.put("value", ((MagnoliaNode)object).attributes.get("value"));
				}
				else if(object instanceof MulberryNode) {

					node.attributes.put("datatype", ((MulberryNode)object).attributes.get("datatype"));
				}
			}
		}
		this.execute(node.attributes);
		return null;
	}

	@Override
	public Object visit(DogwoodNode node, Object data) throws Exception {

		// Returns a map with the attribute maps of all OliveNode children under "actions", plus
		// the message, title and occurrence attributes; nothing is pushed.
		ArrayList<HashMap> actions = new ArrayList<HashMap>();
		HashMap ruleData = new HashMap();

		ruleData.put("actions",actions);
		for(int i=0;i<node.getChildCount();i++){
			Object object = node.getChild(i).accept(this, null);
			if(object instanceof OliveNode){
				actions.add(((OliveNode)object).attributes);
			}
		}
		ruleData.put("message",node.attributes.get("message"));
		ruleData.put("title",node.attributes.get("title"));
		ruleData.put("occurrence",node.attributes.get("occurrence"));

		return ruleData;
	}



	// Runs a constructor or method call described by the attributes and pushes its result
	private void execute(HashMap attributes) throws Exception {

		if(attributes.get("ol")!=null){

			// A non-null "ol" marks that the receiver was pushed before the call; the popped value
			// replaces the marker.
			attributes.put("ol", this.stack.removeFirst());
		}

		String classname = (String) attributes.get("cl");
		Object object = attributes.get("ol");
		String variableName = (String) attributes.get("or");
		String methodName = (String) attributes.get("mn");
		CallType type = (CallType) attributes.get("type");
		if(type == null) {

			// With no type the call goes to invokeSelf.
			type = CallType.SELF;
		}
		ArrayList<String> methodParamTypeNames = (ArrayList<String>) attributes.get("datatype");
		ArrayList<Object> methodParamValues = (ArrayList<Object>) attributes.get("value");

		// When either list is missing the signature is empty, so only parameterless methods or
		// constructors match.
		Class[] methodParamTypes = resolveParamTypes(methodParamTypeNames,methodParamValues);
		if(methodParamTypes == null) {

			methodParamTypes = new Class[0];
		}

		Object retVal = null;
		if(object == null) {

			object = null;
		}
		// The variable is consulted only when no receiver was popped.
		if(object == null && variableName != null && variableName.length()>0 && variables().containsKey(variableName)){

			object = variables().get(variableName);
		}

		Object[] methodParamValuesValues = null; 
		if (methodParamValues != null) {

			methodParamValuesValues = methodParamValues.toArray();
		}

		if (type == CallType.CONSTRUCTOR) {

			// Array creation is tried first, with methodName carrying the bracket text, such as
			// "[3][n]"; null means there is no bracket text and an ordinary constructor is looked
			// up.
			retVal = createArray(classname, methodName);
			if(retVal==null){
				Class clazz;
				clazz = Class.forName(classname);

				Constructor constructor;
				try {
					constructor = findConstructor(clazz, methodParamTypes);
					constructor.setAccessible(true);
				}
				catch (NoSuchMethodException e) {

					// Both handlers print the failing signature to standard error and throw a new
					// exception carrying only the message, without the original as cause.
					StringBuilder msg = StringBundleHelpers.newBuilderFor("No constructor found ")
							.append(methodSignature(clazz.getName(),methodName,methodParamTypes));
					msg.append(". The type of input parameter(s) is incorrect.");

					System.err.println(StringBundleHelpers.newBuilderFor("Bramble: NoSuchMethodException: ")
					.append(msg.toString()).toString());
					throw new NoSuchMethodException(msg.toString());
				}
				catch (Exception e){

					StringBuilder msg = StringBundleHelpers.newBuilderFor("Exception occured ")
							.append(methodSignature(clazz.getName(),methodName,methodParamTypes));

					System.err.println(StringBundleHelpers.newBuilderFor("Bramble: Exception: ")
					.append(msg.toString()).toString());
					throw new Exception(msg.toString());
				}
				// Arguments were already converted by resolveParamTypes. A null argument array is
				// accepted by a parameterless constructor, and an exception thrown inside the
				// constructor arrives wrapped in InvocationTargetException.
				retVal = constructor.newInstance(methodParamValuesValues);
			}


		} else if (type == CallType.CLASS || type == CallType.OBJECT) {

			Class clazz;
			if (type == CallType.CLASS) {

				clazz = Class.forName(classname);  
			}
			else if(object != null){

				clazz = object.getClass(); 
			}
			else {

				throw new NullPointerException(
						StringBundleHelpers.appendTwoStrings(StringBundleHelpers.newBuilderFor("Attempt to invoke virtual method '"),
								methodSignature(null,methodName,methodParamTypes),
								"' on a null object reference "));
			}

			// Arrays are called on as lists and copied back afterwards
			boolean listed = false;
			// An array receiver is converted by ReflectUtils.toList, and the method is looked up
			// on the list's class, so list methods can be called on arrays.
			if(object != null && object.getClass().isArray()) {

				object = ReflectUtils.toList(object);
				clazz = object.getClass();
				listed = true;
			}

			Method method;
			try {

				method = findMethod(clazz, methodName, methodParamTypes);
			}
			catch (NoSuchMethodException e) {

				StringBuilder msg = StringBundleHelpers.newBuilderFor("No method found ")
						.append(methodSignature(clazz.getName(),methodName,methodParamTypes));
				msg.append(". Either the method name or the type of input parameter(s) is incorrect.");

				System.err.println(StringBundleHelpers.newBuilderFor("Bramble: NoSuchMethodException: ")
				.append(msg.toString()).toString());

				throw new NoSuchMethodException(msg.toString());
			}

			try {

				method.setAccessible(true);
				// A null receiver is accepted for static methods. An exception thrown by the
				// method arrives wrapped in InvocationTargetException, which the RowanNode visit
				// unwraps.
				retVal = method.invoke(object, methodParamValuesValues);
			}
			catch (SecurityException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e) {

				if(type == CallType.CLASS){

					// A NullPointerException on a CLASS call with a non-static method means there
					// was no receiver, so it is replaced by a message saying so; other cases
					// rethrow as is.
					if(Modifier.isStatic(method.getModifiers()) == false){

						StringBuilder msg = StringBundleHelpers.newBuilderFor("Non-static method ");
						msg.append(method.toString());
						msg.append(" is being accessed as static method. This method should be called on an object.");

						throw new NullPointerException(msg.toString());

					}
				}
				throw e;
			}

			// Copies list results back to the array variable: a subList result is returned as an
			// array of the variable's type, and for any other method the list contents replace the
			// variable's array, so element changes made by the method persist.
			if(listed) {

				Object varObject = null;
				if((varObject=this.variables().get(variableName)) != null) {

					if(methodName.equals("subList")) {

						retVal = createTypedArray((List)retVal, varObject.getClass());
					}
					else {

						assignVariable(variableName, createTypedArray((List)object, varObject.getClass()));
					}
				}
			}

		} else if(type == CallType.SUPER) {

			retVal = invokeSuper(methodName, methodParamTypes, methodParamValuesValues);

		} else {

			retVal = invokeSelf(methodName, methodParamTypes, methodParamValuesValues);
		}
		push(retVal);

	}


	private String formatString(String input){

		// A new formatter is built per call; it keeps no state between calls.
		return (new StringFormatter()).format(input, variables());

	}

	/**
	 * Builds text for error messages: ("java.lang.String", "substring", [int, int]) gives
	 * "java.lang.String.substring(int, int)". A null class prefix is left out.
	 */
	private String methodSignature (String containingClass, String methodName, Class[] signature) {

		StringBuilder sig = new StringBuilder();
		if(containingClass != null) {
			sig.append(containingClass);
			sig.append(".");
		}
		sig.append(methodName);
		sig.append("(");

		if(signature != null) {

			for(int i=0;i<signature.length;i++){

				if(i != 0)
					sig.append(", ");

				sig.append(signature[i].getName());
			}
		}

		sig.append(")");
		return sig.toString();
	}


	/**
	 * Only constructors declared by clazz are considered, at any visibility. When none match, the
	 * result is null.
	 */
	private Constructor findConstructor(Class<?> clazz, Class[] signature) throws NoSuchMethodException {
		Constructor   method = null;

		Constructor[] methods = clazz.getDeclaredConstructors();

		ArrayList<Constructor> candidates = new ArrayList<Constructor>();
		collectConstructors(candidates, methods, signature);

		method = pickMostSpecificConstructor(candidates);
		return method;
	}

	/**
	 * Repeatedly compares the first two candidates and drops one until a single constructor
	 * remains. The first parameter position where the types differ decides. For (Object) against
	 * (String), Object accepts String but String does not accept Object, so index 0 goes and
	 * (String) stays; for (String) against (Object), index 1 goes. Unrelated types, such as int
	 * against Integer, keep the first candidate, and identical signatures keep the later one.
	 */
	private Constructor pickMostSpecificConstructor(ArrayList<Constructor> candidates)	{

		if(candidates.size() > 0) {

			while(candidates.size() > 1) {

				int removeIndex = 0;

				Class[] args1 = candidates.get(0).getParameterTypes();
				Class[] args2 = candidates.get(1).getParameterTypes();

				for(int i=0;i<args1.length;i++) {

					if(args1[i].isAssignableFrom(args2[i]) == false) {

						removeIndex = 1;
						break;
					}
					if(args2[i].isAssignableFrom(args1[i]) == false) {

						break;
					}
				}
				candidates.remove(removeIndex);
			}
			return candidates.get(0);
		}
		return null;
	}

	private void collectConstructors(ArrayList<Constructor> candidates, Constructor[] methods, Class[] signature) {

		for(Constructor method:methods) {

			boolean collect = true;
			Class parameterTypes[] =  method.getParameterTypes();

			// Only exact arity matches. Each parameter must accept the argument's class directly
			// or through its boxed form, so an int parameter accepts Integer.class through
			// ReflectUtils.getBoxedClass.
			if(parameterTypes.length == signature.length) {

				for(int i=0;i<signature.length;i++) {

					if(parameterTypes[i].isAssignableFrom(signature[i])==false &&
							ReflectUtils.getBoxedClass(parameterTypes[i]).isAssignableFrom(signature[i])==false) {

						collect = false;
						break;
					}
				}
				if(collect) {

					candidates.add(method);
				}
			}
		}
	}

	/**
	 * Same matching rule as collectConstructors, restricted to methods with the requested name.
	 */
	private void collectMethods(ArrayList candidates, Method[] methods, String methodName, Class[] signature) {
		for(Method method:methods) {
			boolean collect = true;
			if(method.getName().equals(methodName)) {
				Class parameterTypes[] =  method.getParameterTypes();
				if(parameterTypes.length == signature.length) {
					for(int i=0;i<signature.length;i++) {
						if(parameterTypes[i].isAssignableFrom(signature[i])==false &&
								ReflectUtils.getBoxedClass(parameterTypes[i]).isAssignableFrom(signature[i])==false) {
							collect = false;
							break;
						}
					}
					if(collect) {
						candidates.add(method);
					}
				}
			}
		}
	}

	/**
	 * Same pairwise narrowing as pickMostSpecificConstructor: at the first differing parameter the
	 * more specific type survives.
	 */
	private Method pickMostSpecificMethod(ArrayList<Method> candidates)	{
		if(candidates.size() > 0) {

			while(candidates.size() > 1) {

				int removeIndex = 0;

				Class[] args1 = candidates.get(0).getParameterTypes();
				Class[] args2 = candidates.get(1).getParameterTypes();

				for(int i=0;i<args1.length;i++) {

					if(args1[i].isAssignableFrom(args2[i]) == false) {

						removeIndex = 1;
						break;
					}
					if(args2[i].isAssignableFrom(args1[i]) == false) {

						break;
					}
				}
				candidates.remove(removeIndex);
			}
			return candidates.get(0);
		}
		return null;
	}

	/**
	 * Searches methods declared by clazz at any visibility, then each superclass in turn;
	 * interfaces are not searched. The nearest class with any match wins, even if a superclass has
	 * a closer overload. With no match anywhere, the exception from the top of the hierarchy
	 * propagates, and execute replaces its message.
	 */
	private Method findMethod(Class<?> clazz, String methodName, Class[] methodParamTypes) throws NoSuchMethodException {
		Method   method = null;

		Method[] methods = clazz.getDeclaredMethods();
		ArrayList<Method> candidates = new ArrayList<Method>();
		collectMethods(candidates, methods, methodName, methodParamTypes);

		method = pickMostSpecificMethod(candidates);
		if(method ==null) {

			candidates.clear();
			Class superClass = clazz.getSuperclass();
			if(superClass != null) {
				method = findMethod(superClass, methodName, methodParamTypes);
			}
			if(method == null) {

				throw new NoSuchMethodException(StringBundleHelpers.newBuilderTwo(methodName," in class ")
				.append(clazz.getName()).toString());
			}
		}
		return method;
	}

	private Class[] resolveParamTypes(ArrayList<String> paramTypesName, ArrayList<Object> paramTypesValue) throws ClassNotFoundException{

		// Returns null when either list is missing; execute then uses an empty signature.
		if(paramTypesName == null || paramTypesValue == null) return null;

		Class[] paramTypesClass = new Class[paramTypesName.size()];
		for(int i=0;i<paramTypesClass.length;i++) {

			String clazzName = paramTypesName.get(i);
			Object clazzValue = paramTypesValue.get(i);

			// A null argument carries no runtime class, so its type comes from the declared name.
			if(clazzValue == null) {

				paramTypesClass[i] = ReflectUtils.classForName(clazzName);
			}
			else {

				// A String argument is converted by ReflectUtils.convertValue to the declared
				// type, and the converted value is written back into the list, so the values later
				// passed to invoke are the converted ones.
				if(clazzValue.getClass().getName().equals("java.lang.String")){

					Class primitiveType = ReflectUtils.classForName(clazzName);
					clazzValue = ReflectUtils.convertValue(primitiveType, clazzValue);
					paramTypesClass[i] = primitiveType;
				}
				else {

					// For other arguments the declared name is ignored and the runtime class is
					// used; an Integer still matches an int parameter through the boxed check in
					// the collect methods.
					paramTypesClass[i] = clazzValue.getClass();
				}
				paramTypesValue.set(i, clazzValue);
			}
		}
		return paramTypesClass;
	}

	/**
	 * Integer gives the char with that code, String its first character (an empty String throws
	 * StringIndexOutOfBoundsException), and Character its value; any other type, including Long,
	 * gives 0.
	 */
	private char toChar(Object obj) {

		char ch = 0;
		if(obj instanceof Integer) {

			ch = (char)((Integer) obj).intValue();		
		}
		else if(obj instanceof String) {

			ch = ((String)obj).charAt(0);
		}
		else if(obj instanceof Character) {

			ch = ((Character) obj).charValue();
		}
		return ch;
	}

	/**
	 * An empty stack gives 0; a non-Integer on top throws ClassCastException.
	 */
	public Integer popInt() {
		if(this.stack.size()>0){
			return (Integer)this.stack.removeFirst();
		}
		return 0;
	}

	/**
	 * Casting to the type variable T is erased at run time, so any Throwable is thrown without
	 * being declared. The RuntimeException return type lets callers write "throw rethrow(t)" so
	 * the compiler sees the path end.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { 
		throw (T) t;
	}

	/**
	 * If the name is already bound to an Accessor, the value is written through it and the
	 * Accessor stays stored. A variable tied to obj.f therefore sets obj.f on every assignment,
	 * and that name is never rebound to a plain value.
	 */
	public void setVariable(String symbol, Object value) throws IllegalAccessException {
		Object temp = variables.get(symbol);
		if(temp != null && temp instanceof Accessor) {

			Accessor accessor = (Accessor)temp;
			accessor.set(value);	

			value = accessor;
		}
		variables.put(symbol, value);
	}

}
