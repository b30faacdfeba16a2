/*
 * Holds display names indexed by node id; SimpleNode.toString looks up its nodeId here, so every
 * id passed to a node constructor must fall inside this array and this order must stay aligned
 * with those ids.
 */
package io.evdezo.parser;

public interface NodeTypes {
    String[] nodeNames = {"Start", "StatementsBlock", "void", "Variable", "AssignExpr", "Expr", "NegateExpr", "Literal", "VariableValue", "IfElseStatement", "WhileLoop", "DoWhileLoop", "ForLoop", "ForLoopCondition", "ForLoopInit", "ForLoopIncrement", "TryCatchStatement", "CatchBlock", "ExceptionHandler", "PreConditionalStatements", "PostConditionalStatements", "BooleanNegateExpr", "Message", "VarAlias", "Invoke", "FnParameters", "FnTypes", "Button", "AdditionExpr", "SubtractionExpr", "MultiplicationtionExpr", "DivisionExpr", "ModExpr", "LogicalAnd", "LogicalOr", "EqualToExpr", "NotEqualToExpr", "LessThanExpr", "LessThanEqualToExpr", "GreaterThanExpr", "GreaterThanEqualToExpr"};
}
