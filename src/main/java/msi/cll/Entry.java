package msi.cll;

/**
 * One element of the list that getDevicesQuery answers.
 */
public class Entry
{
}
