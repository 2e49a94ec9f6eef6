// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: the push module (push, inbox, in-app
// messages and the device registration).
package com.salesforce.marketingcloud.sfmcsdk.modules.push

import com.salesforce.marketingcloud.messages.iam.InAppMessageManager
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.registration.RegistrationManager

interface PushModuleInterface {
    val pushMessageManager: PushMessageManager
    val inboxMessageManager: InboxMessageManager
    val inAppMessageManager: InAppMessageManager
    val registrationManager: RegistrationManager
}
