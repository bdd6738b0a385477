/*
 * Local xAPI resource; it adds no members to XapiResource.
 */
package world.respect.lib.xapi.resources.local

import world.respect.lib.xapi.resources.XapiResource

interface XapiResourceLocal : XapiResource
