/*
 * Maps each invite link DTO to a domain InviteLink in list order, copying fields directly, with
 * any default flag other than 1 giving false.
 */
package com.melnodex.data.profile

import domain.InviteLink
import dto.InviteLinkDto

class InviteLinksMapper {

    suspend operator fun invoke(response: List<InviteLinkDto>) = response.map { item ->
        InviteLink(
            item.id,
            item.name,
            item.badgeColor,
            item.badgeTextColor,
            item.inviteCode,
            item.inviteCount,
            item.socialNetwork,
            // The stored flag is 1 for the default link.
            item.defaultFlag == 1,
            item.iconType,
        )
    }
}
