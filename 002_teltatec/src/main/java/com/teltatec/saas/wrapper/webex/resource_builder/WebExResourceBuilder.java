/*
 * Turns WebEx XML reply strings into user objects and pages of users. Parsing goes to the injected
 * Deserializer, and the first element of the message body is read as either a single-user or a
 * summary-list response. The filtered lookup also requires exactly one match. The list builder
 * writes the next start offset into the caller's PageFields, or clears it when no pages remain, so
 * callers can loop until the map is emptied.
 */
package com.teltatec.saas.wrapper.webex.resource_builder;

import com.teltatec.integrations.provisioner.webex.ApplicationMessage;
import com.teltatec.integrations.provisioner.webex.ResourceFieldKey;
import com.teltatec.io.cpl.webex.exception.ResourceException;
import com.teltatec.io.cpl.webex.exception.ResourceMalformedException;
import com.teltatec.io.cpl.webex.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.webex.exception.ServiceException;
import com.teltatec.io.cpl.webex.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.webex.request.PageFields;
import com.teltatec.io.cpl.webex.resource.User;
import com.teltatec.io.cpl.webex.resource.Users;
import com.teltatec.saas.definition.webex.SaasUser;
import com.teltatec.saas.definition.webex.SaasUserBuilder;
import com.teltatec.saas.wrapper.webex.PageFieldsKey;
import com.teltatec.saas.wrapper.webex.UserProfile;
import com.teltatec.saas.wrapper.webex.resource_builder.deserialization.DeserializationException;
import com.teltatec.saas.wrapper.webex.resource_builder.deserialization.Deserializer;
import com.teltatec.saas.wrapper.webex.schema.service.MatchingRecordsType;
import com.teltatec.saas.wrapper.webex.schema.service.MessageType;
import com.teltatec.saas.wrapper.webex.schema.user.GetUserResponse;
import com.teltatec.saas.wrapper.webex.schema.user.LstsummaryUserResponse;
import com.teltatec.saas.wrapper.webex.schema.user.UserSummaryInstanceType;

import java.util.List;

public class WebExResourceBuilder implements SaasUserBuilder {

    /**
     * The only state the class holds, set once in the constructor and shared by all three
     * builders.
     */
    private final Deserializer deserializer;

    public WebExResourceBuilder(Deserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public SaasUser buildUser(String userString, User user) throws ResourceException {
        SaasUser saasUser = null;
        try {
            MessageType messageTypeResponse = this.deserializer.deserialize(userString, MessageType.class);
            // The first body element is taken as the reply and must be a GetUserResponse; any
            // further body elements are ignored.
            GetUserResponse getUserResponse = (GetUserResponse) messageTypeResponse.getBody().getBodyContent().get(0);
            UserProfile userProfile = getUserResponse.getUserProfile();
            // UserProfile is assignable to SaasUser, so the parsed profile itself is returned.
            return saasUser = userProfile;
        } catch (DeserializationException e) {
            // The user's email attribute becomes the identifier on the exception, and the raw
            // payload is quoted in full in the message.
            String identifier = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
            throw new ResourceMalformedException(user, String.format("%1s There was a problem deserializing user: \"%2s\"",
                    ApplicationMessage.ERR_RESOURCE_MALFORMED.getCode(), userString), identifier);
        }
    }

    @Override
    public SaasUser buildUserByFilter(String userString, User user) throws ResourceException {
        SaasUser saasUser = null;
        UserProfile userProfile = null;
        try {
            MessageType messageTypeResponse = this.deserializer.deserialize(userString, MessageType.class);
            LstsummaryUserResponse lstsummaryUserResponse = (LstsummaryUserResponse) messageTypeResponse.getBody().getBodyContent().get(0);
            List<UserSummaryInstanceType> userSummaryInstanceType = lstsummaryUserResponse.getUser();
            int numUsers = userSummaryInstanceType.size();
            // Zero matches and several matches are both reported as not found, with the count in
            // the message; two matches give "Number users: 2".
            if (numUsers != 1) {
                String identifier = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
                throw new ResourceNotFoundException(user, String.format(
                        "%1s There is an unexpected number of users in the response. Number users: %2s",
                        ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode(), numUsers), identifier);
            }
            userProfile = userSummaryInstanceType.get(0).getUserProfile();
            return saasUser = userProfile;
        } catch (DeserializationException e) {
            String identifier = user.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
            throw new ResourceMalformedException(user, String.format("%1s There was a problem deserializing users: \"%2s\"",
                    ApplicationMessage.ERR_RESOURCE_MALFORMED.getCode(), userString), identifier);
        }
    }

    @Override
    public Users buildUsers(String usersString, PageFields pageFields) throws ServiceException {
        // Created fresh on each call, so a reply with no user entries yields an empty Users rather
        // than null.
        Users users = new Users();

        try {
            MessageType messageTypeResponse = this.deserializer.deserialize(usersString, MessageType.class);
            LstsummaryUserResponse lstsummaryUserResponse = (LstsummaryUserResponse) messageTypeResponse.getBody()
                    .getBodyContent().get(0);
            List<UserSummaryInstanceType> userSummaryInstanceType = lstsummaryUserResponse.getUser();
            for (UserSummaryInstanceType userSummary : userSummaryInstanceType) {
                UserProfile user = userSummary.getUserProfile();
                // Each summary contributes its CPL user, in the order the reply lists them.
                users.add(user.getCplUser());
            }

            MatchingRecordsType matchingRecords = lstsummaryUserResponse.getMatchingRecords();
            Integer total, returned, startFrom;
            // The assignments run left to right and stop at the first null, so returned and
            // startFrom are only assigned and read once total is present.
            if ((total = matchingRecords.getTotal()) == null || (returned = matchingRecords.getReturned()) == null || (startFrom = matchingRecords.getStartFrom()) == null) {
                // without return information about pagination, we inform task no more users.
                pageFields.clear();
                return users;
            }

            // WbX has no next page token, only pointer to the position of users retrieved,
            // we update to get next page with offset.
            //
            // Example: 200 users were retrieved into the Directory,
            // and we need to obtain lists of 50 users each.
            // total will be 200
            // returned 50
            // startFrom will be 51 in second iteration
            // and so on...
            if (returned + (startFrom - 1) >= total) {
                // startFrom is one-based, hence the minus one. On the last page of 200, startFrom
                // 151 with 50 returned gives 50 + 150 = 200, which reaches the total and ends
                // paging. A reply with total 0, returned 0 and startFrom 1 also ends here.
                pageFields.clear();
            } else {
                // The next request starts right after this page, stored as a string: startFrom 1
                // with 50 returned stores "51", and startFrom 51 stores "101".
                pageFields.put(PageFieldsKey.START_FROM.getKey(), Integer.toString(startFrom + returned));
            }
        } catch (DeserializationException e) {
            // Unlike the single-user builders, a list parse failure becomes a service-level
            // exception with no user attached.
            throw new ServiceUnknownStateException(String.format("%1s There was a problem deserializing all users: \"%2s\"",
                    ApplicationMessage.ERR_RESOURCE_MALFORMED.getCode(), usersString));
        }
        return users;
    }
}
