package nl.syvotec.chatcolor;

/**
 * The version type that Version orders and compares with.
 */
interface g extends Comparable<g>
{
}
