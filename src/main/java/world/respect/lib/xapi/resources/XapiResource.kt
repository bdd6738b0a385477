/*
 * Groups the statements and activity profile resources behind one object.
 */
package world.respect.lib.xapi.resources

interface XapiResource {
    val statements: XapiStatementsResource
    val activityProfile: XapiActivityProfileResource
}
