/*
 * Declares one visit overload per node class so each node's accept can call back with its own
 * static type, letting an implementation handle each kind separately while threading a shared data
 * argument. The SimpleNode overload is what the base class accept reaches. Every overload may
 * throw Exception except the RowanNode one, which is why RowanNode.accept declares no throws
 * clause.
 */
package io.evdezo.parser;

public interface NodeVisitor {
    /**
     * Reached by SimpleNode.accept itself, since the base class passes this with static type
     * SimpleNode.
     */
    Object visit(SimpleNode simpleNode, Object obj) throws Exception;

    Object visit(MapleNode node, Object obj) throws Exception;

    Object visit(CedarNode node, Object obj) throws Exception;

    Object visit(WillowNode node, Object obj) throws Exception;

    Object visit(BirchNode node, Object obj) throws Exception;

    Object visit(SpruceNode node, Object obj) throws Exception;

    Object visit(AlderNode node, Object obj) throws Exception;

    Object visit(LarchNode node, Object obj) throws Exception;

    Object visit(HazelNode node, Object obj) throws Exception;

    Object visit(PoplarNode node, Object obj) throws Exception;

    /**
     * Declared without throws, so implementations cannot throw checked exceptions here and callers
     * of RowanNode.accept need not handle them.
     */
    Object visit(RowanNode node, Object obj);

    Object visit(ElmNode node, Object obj) throws Exception;

    Object visit(JuniperNode node, Object obj) throws Exception;

    Object visit(LindenNode node, Object obj) throws Exception;

    Object visit(OakNode node, Object obj) throws Exception;

    Object visit(PineNode node, Object obj) throws Exception;

    Object visit(AspenNode node, Object obj) throws Exception;

    Object visit(BeechNode node, Object obj) throws Exception;

    Object visit(CypressNode node, Object obj) throws Exception;

    Object visit(BaobabNode node, Object obj) throws Exception;

    Object visit(HollyNode node, Object obj) throws Exception;

    Object visit(DogwoodNode node, Object obj) throws Exception;

    Object visit(HickoryNode node, Object obj) throws Exception;

    Object visit(LaurelNode node, Object obj) throws Exception;

    Object visit(MagnoliaNode node, Object obj) throws Exception;

    Object visit(MulberryNode node, Object obj) throws Exception;

    Object visit(OliveNode node, Object obj) throws Exception;

    Object visit(RedwoodNode node, Object obj) throws Exception;

    Object visit(SequoiaNode node, Object obj) throws Exception;

    Object visit(SycamoreNode node, Object obj) throws Exception;

    Object visit(TeakNode node, Object obj) throws Exception;

    Object visit(WalnutNode node, Object obj) throws Exception;

    Object visit(YewNode node, Object obj) throws Exception;

    Object visit(AcaciaNode node, Object obj) throws Exception;

    Object visit(ChestnutNode node, Object obj) throws Exception;

    Object visit(CherryNode node, Object obj) throws Exception;

    Object visit(ElderNode node, Object obj) throws Exception;

    Object visit(HawthornNode node, Object obj) throws Exception;

    Object visit(LocustNode node, Object obj) throws Exception;

    Object visit(PalmNode node, Object obj) throws Exception;
}
