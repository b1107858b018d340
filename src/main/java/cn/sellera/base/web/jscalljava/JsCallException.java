/*
 * An unchecked exception with no members of its own, so it needs no throws clause.
 */
package cn.sellera.base.web.jscalljava;

public class JsCallException extends RuntimeException {

}
